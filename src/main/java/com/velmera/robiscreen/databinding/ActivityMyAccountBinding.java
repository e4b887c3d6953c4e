/*
 * Keeps typed references to the views of the activity_my_account layout, whose root is a
 * RelativeLayout. Both inflate overloads create the tree and delegate to bind. bind checks eleven
 * required children by id in a fixed order and builds the holder only when every one is present.
 * Otherwise it throws a NullPointerException naming the first id it could not find. No included
 * layout is wrapped here; contentLayout and emptyLayout are kept as plain ConstraintLayout
 * references.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView backBtnIv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView historyDayTagTv;

  @NonNull
  public final TextView packSubTv;

  @NonNull
  public final TextView pageHeaderTitleTv;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so callers must cast before using any subclass method. bind accepts
   * whatever view carries R.id.view.
   */
  @NonNull
  public final View view;

  private ActivityMyAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull AppBarLayout appbarLay,
      @NonNull ImageView backBtnIv, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView historyDayTagTv,
      @NonNull TextView packSubTv, @NonNull TextView pageHeaderTitleTv,
      @NonNull ProgressBar progressBarMain, @NonNull RecyclerView recyclerView,
      @NonNull View view) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbarLay = appbarLay;
    this.backBtnIv = backBtnIv;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.historyDayTagTv = historyDayTagTv;
    this.packSubTv = packSubTv;
    this.pageHeaderTitleTv = pageHeaderTitleTv;
    this.progressBarMain = progressBarMain;
    this.recyclerView = recyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The returned root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent. false
    // leaves attaching to the explicit addView below. If attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. A break out of the labeled block jumps to the error
    // path with this value still set.
    int id;
    // The checks run in this order and stop at the first failure, so later ids are never looked up
    // and only the first missing one is reported.
    missingId: {
      id = R.id.appBarLayout;
      LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appbarLay;
      AppBarLayout appbarLay = ViewBindings.findChildViewById(rootView, id);
      if (appbarLay == null) {
        break missingId;
      }

      id = R.id.backBtnIv;
      ImageView backBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (backBtnIv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.historyDayTagTv;
      TextView historyDayTagTv = ViewBindings.findChildViewById(rootView, id);
      if (historyDayTagTv == null) {
        break missingId;
      }

      id = R.id.packSubTv;
      TextView packSubTv = ViewBindings.findChildViewById(rootView, id);
      if (packSubTv == null) {
        break missingId;
      }

      id = R.id.pageHeaderTitleTv;
      TextView pageHeaderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderTitleTv == null) {
        break missingId;
      }

      id = R.id.progressBarMain;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById searches beneath rootView. A view with this id must be a descendant, not
      // the root itself.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind is given a view of
      // another type, even after every lookup succeeded.
      return new ActivityMyAccountBinding((RelativeLayout) rootView, appBarLayout, appbarLay,
          backBtnIv, contentLayout, emptyLayout, historyDayTagTv, packSubTv, pageHeaderTitleTv,
          progressBarMain, recyclerView, view);
    }
    // Example: appBarLayout through packSubTv are found and pageHeaderTitleTv is missing. id is
    // then R.id.pageHeaderTitleTv, and the message ends with its package:id/pageHeaderTitleTv
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
