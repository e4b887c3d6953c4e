/*
 * Binds the item_intro_slider_content layout, a ConstraintLayout root with a description TextView,
 * an ImageView and a title TextView. bind resolves the three children by id in that order and
 * wraps them with the root. If one is missing, it throws using that view's resource name.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Instances come only from bind, so all three public fields refer to views found under getRoot.
 */
public final class ItemIntroSliderContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sliderDescriptionTv;

  @NonNull
  public final ImageView sliderImageIv;

  @NonNull
  public final TextView sliderTitle;

  private ItemIntroSliderContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sliderDescriptionTv, @NonNull ImageView sliderImageIv,
      @NonNull TextView sliderTitle) {
    this.rootView = rootView;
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
  public static ItemIntroSliderContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroSliderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. Otherwise bind would be given
    // parent and search the wrong tree.
    View root = inflater.inflate(R.layout.item_intro_slider_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroSliderContentBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    missingId: {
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

      return new ItemIntroSliderContentBinding((ConstraintLayout) rootView, sliderDescriptionTv,
          sliderImageIv, sliderTitle);
    }
    // id names the failed lookup: a layout lacking sliderImageIv is reported as such, and
    // sliderTitle is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
