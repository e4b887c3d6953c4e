/*
 * Binds the item_home_slider layout, a ConstraintLayout root holding a Button, an ImageView and
 * two TextViews. Either inflate overload produces the tree and hands its root to bind. bind finds
 * the four children by id in order and returns them as public final fields, or throws naming the
 * first one absent.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * The private constructor is called only from bind after all four lookups succeed, so no field is
 * left unset.
 */
public final class ItemHomeSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView sliderDescriptionTv;

  @NonNull
  public final ImageView sliderImageIv;

  @NonNull
  public final TextView sliderTitle;

  private ItemHomeSliderBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView sliderDescriptionTv, @NonNull ImageView sliderImageIv,
      @NonNull TextView sliderTitle) {
    this.rootView = rootView;
    this.button = button;
    this.sliderDescriptionTv = sliderDescriptionTv;
    this.sliderImageIv = sliderImageIv;
    this.sliderTitle = sliderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so it returns the layout root. When attachToParent is
    // true, the root is added to parent on the next line.
    View root = inflater.inflate(R.layout.item_home_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSliderBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    missingId: {
      // button is checked first, so a layout missing it is reported as button even if other
      // children are absent too.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionTv;
      TextView sliderDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionTv == null) {
        break missingId;
      }

      id = R.id.sliderImageIv;
      ImageView sliderImageIv = ViewBindings.findChildViewById(rootView, id);
      if (sliderImageIv == null) {
        break missingId;
      }

      id = R.id.sliderTitle;
      TextView sliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderTitle == null) {
        break missingId;
      }

      return new ItemHomeSliderBinding((ConstraintLayout) rootView, button, sliderDescriptionTv,
          sliderImageIv, sliderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
