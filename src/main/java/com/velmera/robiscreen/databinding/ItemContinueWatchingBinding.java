/*
 * Binds the item_continue_watching layout, a ConstraintLayout root with a ProgressBar, an
 * ImageView, two TextViews and a MaterialCardView beneath it. Inflation goes through bind, which
 * resolves the five children by id in order and wraps them in an immutable holder. If one is not
 * found, it throws naming that one.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once by the private constructor, so a holder cannot exist with any
 * child unresolved.
 */
public final class ItemContinueWatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar cwProgress;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final MaterialCardView rootCardV;

  @NonNull
  public final TextView titleTv;

  private ItemContinueWatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar cwProgress, @NonNull ImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull MaterialCardView rootCardV, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cwProgress = cwProgress;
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
  public static ItemContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout params, and the caller must add
    // it to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root itself. With attach true
    // the inflater would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_continue_watching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueWatchingBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    // Lookups run from cwProgress to titleTv. rootCardV is searched below the root like the rest,
    // so it is a different view from getRoot.
    missingId: {
      id = R.id.cwProgress;
      ProgressBar cwProgress = ViewBindings.findChildViewById(rootView, id);
      if (cwProgress == null) {
        break missingId;
      }

      id = R.id.imageIv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemContinueWatchingBinding((ConstraintLayout) rootView, cwProgress, imageIv,
          isFreeTv, rootCardV, titleTv);
    }
    // id is the lookup that failed: a layout without isFreeTv yields a message naming isFreeTv,
    // since rootCardV and titleTv are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
