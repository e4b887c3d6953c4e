/*
 * Holds direct references to the views of the item_similar_video layout, so a caller can fill one
 * list entry without repeated id lookups. Either inflate overload creates the view tree and hands
 * it to bind. bind finds each required child by id and builds the holder only when every one is
 * present; otherwise it throws, naming the first absent id. The root is a ConstraintLayout that
 * also serves as rootCardV, so both references point at one object, and every field is final once
 * built.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSimilarVideoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTypeTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView freeIv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final TextView nowPlayingTv;

  /**
   * Not looked up as a child: bind casts rootView itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootCardV;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View viewShadow;

  private ItemSimilarVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTypeTv, @NonNull TextView durationTv, @NonNull TextView freeIv,
      @NonNull RoundedImageView imageIv, @NonNull ImageView imageViewPlay,
      @NonNull TextView nowPlayingTv, @NonNull ConstraintLayout rootCardV, @NonNull TextView titleTv,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.contentTypeTv = contentTypeTv;
    this.durationTv = durationTv;
    this.freeIv = freeIv;
    this.imageIv = imageIv;
    this.imageViewPlay = imageViewPlay;
    this.nowPlayingTv = nowPlayingTv;
    this.rootCardV = rootCardV;
    this.titleTv = titleTv;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, so the returned
    // root is unattached and carries none until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root. The attach is left to the next step, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_similar_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in either case, so a missing child throws after the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemSimilarVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the throw below. id still holds the last id
    // tried, so the message names the first missing view in lookup order; with imageIv and titleTv
    // both absent, it reports imageIv.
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

      id = R.id.freeIv;
      TextView freeIv = ViewBindings.findChildViewById(rootView, id);
      if (freeIv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.imageViewPlay;
      ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.nowPlayingTv;
      TextView nowPlayingTv = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingTv == null) {
        break missingId;
      }

      // This cast runs before titleTv and viewShadow are checked, so a root of another type fails
      // with ClassCastException even if those views are also missing.
      ConstraintLayout rootCardV = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded; rootView is cast again for the root
      // field, so it matches rootCardV.
      return new ItemSimilarVideoBinding((ConstraintLayout) rootView, contentTypeTv, durationTv,
          freeIv, imageIv, imageViewPlay, nowPlayingTv, rootCardV, titleTv, viewShadow);
    }
    // Gives a name such as "com.velmera.robiscreen:id/titleTv" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, never as a holder
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
