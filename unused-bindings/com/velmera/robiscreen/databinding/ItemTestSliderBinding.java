/*
 * Binds the item_test_slider layout: a ConstraintLayout root with a SliderLayout and a
 * PagerIndicator. inflate creates the view tree, attaching it to parent only when asked. bind
 * looks up the indicator and then the slider, returning the holder or throwing with the first
 * missing id.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;

public final class ItemTestSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is custom_indicator; the field name is the camel-case form of
   * that id.
   */
  @NonNull
  public final PagerIndicator customIndicator;

  @NonNull
  public final SliderLayout slider;

  private ItemTestSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerIndicator customIndicator, @NonNull SliderLayout slider) {
    this.rootView = rootView;
    this.customIndicator = customIndicator;
    this.slider = slider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout root for bind rather than parent.
    View root = inflater.inflate(R.layout.item_test_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the indicator is missing, the slider is never looked up and the message names
    // custom_indicator.
    missingId: {
      id = R.id.custom_indicator;
      PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Built only once both views exist; a root that is not a ConstraintLayout fails the cast
      // here.
      return new ItemTestSliderBinding((ConstraintLayout) rootView, customIndicator, slider);
    }
    // getResourceName turns the failing id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
