/*
 * Exposes the views of item_single_video_wide to a caller filling one wide entry, with a
 * MaterialCardView as the root. inflate builds the tree without attaching, optionally adds it to
 * parent, and then calls bind, which finds each required child by id. The root card also fills
 * rootCardV, while the inner ConstraintLayout, the image views and the text views are children. A
 * missing child ends bind with an exception naming it.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSingleVideoWideBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card itself.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView hostNameTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final ImageView imageView5;

  /**
   * The ConstraintLayout below the root card, found by id like the other children.
   */
  @NonNull
  public final ConstraintLayout innerLay;

  @NonNull
  public final TextView isFreeTv;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final MaterialCardView rootCardV;

  @NonNull
  public final TextView titleTv;

  private ItemSingleVideoWideBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView hostNameTv, @NonNull RoundedImageView imageIv,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout innerLay,
      @NonNull TextView isFreeTv, @NonNull MaterialCardView rootCardV, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.hostNameTv = hostNameTv;
    this.imageIv = imageIv;
    this.imageView5 = imageView5;
    this.innerLay = innerLay;
    this.isFreeTv = isFreeTv;
    this.rootCardV = rootCardV;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleVideoWideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned card is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleVideoWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the card root, which bind casts below.
    View root = inflater.inflate(R.layout.item_single_video_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleVideoWideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup, control breaks to the throw after this block, with id naming that view.
    missingId: {
      id = R.id.hostNameTv;
      TextView hostNameTv = ViewBindings.findChildViewById(rootView, id);
      if (hostNameTv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.innerLay;
      ConstraintLayout innerLay = ViewBindings.findChildViewById(rootView, id);
      if (innerLay == null) {
        break missingId;
      }

      id = R.id.isFreeTv;
      TextView isFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (isFreeTv == null) {
        break missingId;
      }

      // The cast runs before titleTv is checked, so a root that is not a card fails with
      // ClassCastException even when titleTv is also missing.
      MaterialCardView rootCardV = (MaterialCardView) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed.
      return new ItemSingleVideoWideBinding((MaterialCardView) rootView, hostNameTv, imageIv,
          imageView5, innerLay, isFreeTv, rootCardV, titleTv);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
