/*
 * Binds the item_seeall_video_new layout, a ConstraintLayout root, to fields for five text views,
 * a rounded image view and a plain View. inflate builds the tree, attaches it only on request, and
 * passes its root to bind. bind looks up seven ids in order (genreTv, imageIv, isFreeTv,
 * textViewCPTv, textViewDuration, titleTv, view3) and throws on the first one missing, so it never
 * returns a partly filled binding.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSeeallVideoNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genreTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final TextView textViewCPTv;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View view3;

  private ItemSeeallVideoNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView genreTv,
      @NonNull RoundedImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull TextView textViewCPTv, @NonNull TextView textViewDuration,
      @NonNull TextView titleTv, @NonNull View view3) {
    this.rootView = rootView;
    this.genreTv = genreTv;
    this.imageIv = imageIv;
    this.isFreeTv = isFreeTv;
    this.textViewCPTv = textViewCPTv;
    this.textViewDuration = textViewDuration;
    this.titleTv = titleTv;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeeallVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeeallVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind casts, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_seeall_video_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeeallVideoNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.genreTv;
      TextView genreTv = ViewBindings.findChildViewById(rootView, id);
      if (genreTv == null) {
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

      id = R.id.textViewCPTv;
      // Requires the view with this id to be a TextView; any other type fails the assignment with
      // ClassCastException instead of the missing-view exception.
      TextView textViewCPTv = ViewBindings.findChildViewById(rootView, id);
      if (textViewCPTv == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view3;
      // This is the last lookup, so reaching it with view3 missing means all six views before it
      // were found; id then holds R.id.view3 and the message names it.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSeeallVideoNewBinding((ConstraintLayout) rootView, genreTv, imageIv, isFreeTv,
          textViewCPTv, textViewDuration, titleTv, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
