/*
 * Binds the item_image layout, whose root is a MaterialCardView holding a ConstraintLayout, an
 * ImageView and a TextView. bind looks up those three children by id and, if all are found,
 * returns a holder. rootCard is not looked up but is the root view itself, so rootCard and getRoot
 * give the same object.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout moodAllLay;

  @NonNull
  public final ImageView moodArt;

  @NonNull
  public final TextView moodTitleTv;

  @NonNull
  public final MaterialCardView rootCard;

  private ItemImageBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout moodAllLay, @NonNull ImageView moodArt,
      @NonNull TextView moodTitleTv, @NonNull MaterialCardView rootCard) {
    this.rootView = rootView;
    this.moodAllLay = moodAllLay;
    this.moodArt = moodArt;
    this.moodTitleTv = moodTitleTv;
    this.rootCard = rootCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the inflated card itself comes back for bind. Attaching to parent, if
    // requested, follows separately.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.moodAllLay;
      ConstraintLayout moodAllLay = ViewBindings.findChildViewById(rootView, id);
      if (moodAllLay == null) {
        break missingId;
      }

      id = R.id.moodArt;
      ImageView moodArt = ViewBindings.findChildViewById(rootView, id);
      if (moodArt == null) {
        break missingId;
      }

      id = R.id.moodTitleTv;
      TextView moodTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (moodTitleTv == null) {
        break missingId;
      }

      // rootCard is taken from rootView directly because the lookups search only below the root,
      // so it cannot trigger the missing-view error.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      // Both cast arguments are the same view, so a root that is not a MaterialCardView has
      // already thrown ClassCastException at the cast just above.
      return new ItemImageBinding((MaterialCardView) rootView, moodAllLay, moodArt, moodTitleTv,
          rootCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
