/*
 * Binds the item_single_video_seeall layout to typed fields: genre, host, image, card, duration
 * and title views under a ConstraintLayout root. inflate creates the views and defers to bind.
 * bind looks each view up by id in order, returns a complete holder when all six exist, and
 * otherwise throws naming the first missing id. The image field is a plain ImageView, so the
 * layout may use any ImageView subclass there.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemSingleVideoSeeallBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose ConstraintLayout return type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genreTv;

  @NonNull
  public final TextView hostNameTv;

  @NonNull
  public final ImageView imageIv;

  /**
   * Found by id as a child card, not taken from the root view.
   */
  @NonNull
  public final MaterialCardView rootCardV;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView titleTv;

  private ItemSingleVideoSeeallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView genreTv, @NonNull TextView hostNameTv, @NonNull ImageView imageIv,
      @NonNull MaterialCardView rootCardV, @NonNull TextView textViewDuration,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.genreTv = genreTv;
    this.hostNameTv = hostNameTv;
    this.imageIv = imageIv;
    this.rootCardV = rootCardV;
    this.textViewDuration = textViewDuration;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleVideoSeeallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleVideoSeeallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_single_video_seeall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and a view is missing, the throw happens after root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemSingleVideoSeeallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the exception path with id left at the failing lookup, so the
    // checks after it never run.
    missingId: {
      id = R.id.genreTv;
      TextView genreTv = ViewBindings.findChildViewById(rootView, id);
      if (genreTv == null) {
        break missingId;
      }

      id = R.id.hostNameTv;
      TextView hostNameTv = ViewBindings.findChildViewById(rootView, id);
      if (hostNameTv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      // The generic lookup is cast to the declared type, so a view of an unrelated class under
      // this id throws ClassCastException instead of reaching the missing-id message.
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.rootCardV;
      MaterialCardView rootCardV = ViewBindings.findChildViewById(rootView, id);
      if (rootCardV == null) {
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

      // Reached only when all six lookups succeeded; the root cast fails with ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new ItemSingleVideoSeeallBinding((ConstraintLayout) rootView, genreTv, hostNameTv,
          imageIv, rootCardV, textViewDuration, titleTv);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "com.velmera.robiscreen:id/genreTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
