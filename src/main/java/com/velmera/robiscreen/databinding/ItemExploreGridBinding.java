/*
 * Binds the item_explore_grid layout: a ConstraintLayout root with two ImageViews, a
 * MaterialCardView, a nested ConstraintLayout and a TextView. Both inflate overloads end in bind.
 * bind resolves those five children by id in order, then returns a holder of them or throws with
 * the name of the first one missing.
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

public final class ItemExploreGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final MaterialCardView rootCardV;

  /**
   * Found by id below the root, so this nested layout is a separate view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLay;

  @NonNull
  public final TextView titleTv;

  private ItemExploreGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconIv,
      @NonNull ImageView imageIv, @NonNull MaterialCardView rootCardV,
      @NonNull ConstraintLayout rootLay, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.imageIv = imageIv;
    this.rootCardV = rootCardV;
    this.rootLay = rootLay;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back the root itself rather than parent, letting
    // bind search the right tree.
    View root = inflater.inflate(R.layout.item_explore_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreGridBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    // Lookup order is iconIv, imageIv, rootCardV, rootLay, titleTv, which decides which id the
    // error names when several are missing.
    missingId: {
      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.rootCardV;
      MaterialCardView rootCardV = ViewBindings.findChildViewById(rootView, id);
      if (rootCardV == null) {
        break missingId;
      }

      id = R.id.rootLay;
      ConstraintLayout rootLay = ViewBindings.findChildViewById(rootView, id);
      if (rootLay == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // even with every child present.
      return new ItemExploreGridBinding((ConstraintLayout) rootView, iconIv, imageIv, rootCardV,
          rootLay, titleTv);
    }
    // If rootCardV and titleTv are both missing, only rootCardV appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
