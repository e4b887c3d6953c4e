/*
 * Binds the item_dark_bg_video layout: a ConstraintLayout root with a FrameLayout, an ImageView, a
 * RoundedImageView, three TextViews and a MaterialCardView under it. The inflate overloads create
 * the view tree and pass its root to bind, which resolves seven children by id in a fixed order.
 * On success it returns a holder whose public fields give direct access to those views. Otherwise
 * it throws with the resource name of the first id it could not find.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Instances are built only by bind, so each of the seven public fields refers to a found, non-null
 * view.
 */
public final class ItemDarkBgVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView freeIv;

  @NonNull
  public final TextView hostNameTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final MaterialCardView rootCardV;

  @NonNull
  public final TextView titleTv;

  private ItemDarkBgVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView freeIv, @NonNull TextView hostNameTv,
      @NonNull RoundedImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull MaterialCardView rootCardV, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.freeIv = freeIv;
    this.hostNameTv = hostNameTv;
    this.imageIv = imageIv;
    this.isFreeTv = isFreeTv;
    this.rootCardV = rootCardV;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDarkBgVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDarkBgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching
    // to parent, when requested, happens right after.
    View root = inflater.inflate(R.layout.item_dark_bg_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDarkBgVideoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.freeIv;
      ImageView freeIv = ViewBindings.findChildViewById(rootView, id);
      if (freeIv == null) {
        break missingId;
      }

      id = R.id.hostNameTv;
      TextView hostNameTv = ViewBindings.findChildViewById(rootView, id);
      if (hostNameTv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      // The result of findChildViewById is cast to RoundedImageView on assignment, so a view with
      // this id of another type throws ClassCastException instead of breaking out.
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.isFreeTv;
      TextView isFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (isFreeTv == null) {
        break missingId;
      }

      id = R.id.rootCardV;
      MaterialCardView rootCardV = ViewBindings.findChildViewById(rootView, id);
      if (rootCardV == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemDarkBgVideoBinding((ConstraintLayout) rootView, frameLayout2, freeIv,
          hostNameTv, imageIv, isFreeTv, rootCardV, titleTv);
    }
    // Only reached by a break, so id names the failed lookup. A missing hostNameTv, for example,
    // stops the search before imageIv is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
