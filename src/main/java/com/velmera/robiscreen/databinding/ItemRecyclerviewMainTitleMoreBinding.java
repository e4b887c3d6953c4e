/*
 * Gives typed access to the item_recyclerview_main_title_more layout: a MaterialCardView root
 * containing a title text view, a RecyclerView and an image view. The inflate overloads build the
 * tree and pass its root to bind. bind resolves the three children in order and stops at the first
 * absent one with an exception naming it.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemRecyclerviewMainTitleMoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView seeAllBtn;

  private ItemRecyclerviewMainTitleMoreBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemNameTv, @NonNull RecyclerView recyclerView,
      @NonNull ImageView seeAllBtn) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.recyclerView = recyclerView;
    this.seeAllBtn = seeAllBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerviewMainTitleMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerviewMainTitleMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself, not parent, so bind can cast
    // it; parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_recyclerview_main_title_more, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerviewMainTitleMoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemNameTv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seeAllBtn;
      // Reached only when itemNameTv and recyclerView were both found; if seeAllBtn is missing, id
      // now holds R.id.seeAllBtn and the message ends in id/seeAllBtn.
      ImageView seeAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemRecyclerviewMainTitleMoreBinding((MaterialCardView) rootView, itemNameTv,
          recyclerView, seeAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
