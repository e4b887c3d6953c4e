/*
 * Binds the item_my_list layout, whose root is a LinearLayout, to fields for four text views and a
 * rounded image view. inflate builds the tree and passes its root to bind. bind checks children in
 * a fixed order (contentTypeTv, durationTv, imageIv, isFreeTv, titleTv) and throws naming the
 * first absent id. rootCardV is not looked up: it is the root itself, so it and getRoot return the
 * same view.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTypeTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootCardV;

  @NonNull
  public final TextView titleTv;

  private ItemMyListBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTypeTv,
      @NonNull TextView durationTv, @NonNull RoundedImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull LinearLayout rootCardV, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTypeTv = contentTypeTv;
    this.durationTv = durationTv;
    this.imageIv = imageIv;
    this.isFreeTv = isFreeTv;
    this.rootCardV = rootCardV;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.item_my_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentTypeTv;
      TextView contentTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.isFreeTv;
      TextView isFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (isFreeTv == null) {
        break missingId;
      }

      // No lookup or id update happens here, so a later failure on titleTv still reports titleTv.
      // Example: if imageIv is missing, id is R.id.imageIv at the break and the message ends in
      // id/imageIv.
      LinearLayout rootCardV = (LinearLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemMyListBinding((LinearLayout) rootView, contentTypeTv, durationTv, imageIv,
          isFreeTv, rootCardV, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
