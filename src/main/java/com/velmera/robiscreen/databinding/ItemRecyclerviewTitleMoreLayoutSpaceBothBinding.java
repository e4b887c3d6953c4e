/*
 * Exposes the views of item_recyclerview_title_more_layout_space_both: a title, a no-data text, a
 * RecyclerView and an image view under a ConstraintLayout root. inflate builds the tree and hands
 * the root to bind. bind checks the four ids in order (itemNameTv, noDataFoundTv, recyclerView,
 * seeAllBtn) and throws naming the first one not found, so a returned binding holds all four
 * children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

public final class ItemRecyclerviewTitleMoreLayoutSpaceBothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemNameTv;

  /**
   * Required by bind like the other children: a layout without this id fails to bind even when the
   * RecyclerView is present.
   */
  @NonNull
  public final TextView noDataFoundTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView seeAllBtn;

  private ItemRecyclerviewTitleMoreLayoutSpaceBothBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemNameTv, @NonNull TextView noDataFoundTv,
      @NonNull RecyclerView recyclerView, @NonNull ImageView seeAllBtn) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.noDataFoundTv = noDataFoundTv;
    this.recyclerView = recyclerView;
    this.seeAllBtn = seeAllBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerviewTitleMoreLayoutSpaceBothBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerviewTitleMoreLayoutSpaceBothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root instead of parent, which bind casts; any
    // attaching follows below.
    View root = inflater.inflate(R.layout.item_recyclerview_title_more_layout_space_both, parent,
        false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerviewTitleMoreLayoutSpaceBothBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemNameTv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.noDataFoundTv;
      TextView noDataFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Example: with itemNameTv and noDataFoundTv found but recyclerView missing, id is
      // R.id.recyclerView at the break and seeAllBtn is never looked up.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seeAllBtn;
      ImageView seeAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllBtn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemRecyclerviewTitleMoreLayoutSpaceBothBinding((ConstraintLayout) rootView,
          itemNameTv, noDataFoundTv, recyclerView, seeAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
