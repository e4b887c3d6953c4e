/*
 * Binds the smoolider_image layout, whose RelativeLayout root holds a rounded image and a details
 * text view. inflate builds the tree and passes its root to bind. bind looks up the two children
 * by ID and fails with an exception naming the first one missing.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SmooliderImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgSlider;

  /**
   * Same object as the root view, not a separate child, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout relContent;

  @NonNull
  public final TextView txtDetails;

  private SmooliderImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgSlider, @NonNull RelativeLayout relContent,
      @NonNull TextView txtDetails) {
    this.rootView = rootView;
    this.imgSlider = imgSlider;
    this.relContent = relContent;
    this.txtDetails = txtDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmooliderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmooliderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching, when asked, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.smoolider_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmooliderImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_slider;
      RoundedImageView imgSlider = ViewBindings.findChildViewById(rootView, id);
      if (imgSlider == null) {
        break missingId;
      }

      // Not looked up, because the root itself is this view and findChildViewById searches only
      // below it; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout relContent = (RelativeLayout) rootView;

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      return new SmooliderImageBinding((RelativeLayout) rootView, imgSlider, relContent,
          txtDetails);
    }
    // id still holds img_slider or txt_details, whichever lookup failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
