/*
 * Binds the item_video_grid layout for one grid cell: a ConstraintLayout root with genre, image,
 * free-label, duration and title views. inflate produces the view tree and calls bind. bind
 * resolves the five children by id in that order and wraps them in a holder whose fields are
 * final. When a child is absent, bind throws with that id's resource name instead of returning.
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

public final class ItemVideoGridBinding implements ViewBinding {
  /**
   * Returned by getRoot; the narrowed type saves callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genreTv;

  /**
   * Declared as RoundedImageView, so the view with this id must be that class or a subclass, or
   * the implicit cast on lookup fails.
   */
  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView titleTv;

  private ItemVideoGridBinding(@NonNull ConstraintLayout rootView, @NonNull TextView genreTv,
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
  public static ItemVideoGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root, not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.item_video_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called whether or not the root was attached, so a missing view can throw after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ItemVideoGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup jumps past the return to the throw, with id holding the missing view's
    // id.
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

      // Reached only when all five views were found; the root cast fails if the top view is not a
      // ConstraintLayout.
      return new ItemVideoGridBinding((ConstraintLayout) rootView, genreTv, imageIv, isFreeTv,
          textViewDuration, titleTv);
    }
    // Produces a name such as "com.velmera.robiscreen:id/isFreeTv" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
