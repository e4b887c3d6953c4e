/*
 * Binds the item_episode_video layout, whose ConstraintLayout root contains two episode TextViews,
 * a FrameLayout, a RoundedImageView, two more TextViews and a MaterialCardView. Inflation runs
 * through bind, which checks the seven children by id in the order the fields are declared and
 * stops at the first absent one. A complete set yields an immutable holder exposed through public
 * fields and getRoot. A gap throws with that child's resource name.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Fields are final and assigned only in the private constructor, which bind alone calls after
 * every lookup succeeds.
 */
public final class ItemEpisodeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView episodeTv;

  @NonNull
  public final TextView episodeTvNew;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView isFreeTv;

  @NonNull
  public final MaterialCardView rootCardV;

  @NonNull
  public final TextView titleTv;

  private ItemEpisodeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView episodeTv,
      @NonNull TextView episodeTvNew, @NonNull FrameLayout frameLayout2,
      @NonNull RoundedImageView imageIv, @NonNull TextView isFreeTv,
      @NonNull MaterialCardView rootCardV, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.episodeTv = episodeTv;
    this.episodeTvNew = episodeTvNew;
    this.frameLayout2 = frameLayout2;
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
  public static ItemEpisodeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent over with attach false lets the inflater build layout params for that parent
    // while still returning the root itself, which bind needs to search.
    View root = inflater.inflate(R.layout.item_episode_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeVideoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.episodeTv;
      TextView episodeTv = ViewBindings.findChildViewById(rootView, id);
      if (episodeTv == null) {
        break missingId;
      }

      // episodeTvNew is required just like episodeTv, so a layout with only one of the two fails
      // at whichever is absent.
      id = R.id.episodeTvNew;
      TextView episodeTvNew = ViewBindings.findChildViewById(rootView, id);
      if (episodeTvNew == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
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

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException after all seven lookups succeed.
      return new ItemEpisodeVideoBinding((ConstraintLayout) rootView, episodeTv, episodeTvNew,
          frameLayout2, imageIv, isFreeTv, rootCardV, titleTv);
    }
    // id holds the failed lookup: a missing frameLayout2 is reported, and imageIv through titleTv
    // go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
