/*
 * Wraps the item_seeall_video layout in typed fields: a ConstraintLayout root with title, genre,
 * duration and free-label text views and a rounded image view. inflate creates the tree,
 * optionally adds it to parent, and calls bind. bind resolves five ids in order (genreTv, imageIv,
 * isFreeTv, textViewDuration, titleTv) and throws naming the first absent one.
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

public final class ItemSeeallVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genreTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView titleTv;

  private ItemSeeallVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView genreTv,
      @NonNull RoundedImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull TextView textViewDuration, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.genreTv = genreTv;
    this.imageIv = imageIv;
    this.isFreeTv = isFreeTv;
    this.textViewDuration = textViewDuration;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeeallVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeeallVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_seeall_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeeallVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.genreTv;
      TextView genreTv = ViewBindings.findChildViewById(rootView, id);
      if (genreTv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      // Declared as RoundedImageView, so the view with this id must be that type or a subclass;
      // otherwise the assignment fails with ClassCastException.
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.isFreeTv;
      TextView isFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (isFreeTv == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      // Example: if the first four views exist but titleTv does not, id is R.id.titleTv at the
      // break and the message ends in id/titleTv.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSeeallVideoBinding((ConstraintLayout) rootView, genreTv, imageIv, isFreeTv,
          textViewDuration, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
