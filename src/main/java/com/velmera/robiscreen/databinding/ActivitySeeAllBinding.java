/*
 * Binds the activity_see_all layout, rooted in a ConstraintLayout, to typed fields for a header
 * bar, back button, page title, main progress bar and the see-all list. An included exception
 * layout is held as its own nested binding. Both inflate overloads end in bind, which finds the
 * seven children in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySeeAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout under the appBarLayout id, separate from appbarLay below, which is the Material
   * AppBarLayout; the two names differ only in case.
   */
  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView backBtn;

  /**
   * A nested binding built in bind from the included layout's root view.
   */
  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView pageHeaderTitle;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RecyclerView seeAllListRv;

  private ActivitySeeAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull AppBarLayout appbarLay,
      @NonNull ImageView backBtn, @NonNull ExceptionLayoutBinding includedExceptionLayout,
      @NonNull TextView pageHeaderTitle, @NonNull ProgressBar progressBarMain,
      @NonNull RecyclerView seeAllListRv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbarLay = appbarLay;
    this.backBtn = backBtn;
    this.includedExceptionLayout = includedExceptionLayout;
    this.pageHeaderTitle = pageHeaderTitle;
    this.progressBarMain = progressBarMain;
    this.seeAllListRv = seeAllListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by addView below; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run through appBarLayout, appbarLay, backBtn, includedExceptionLayout,
   * pageHeaderTitle, progressBarMain and seeAllListRv, in that order. Example: if only
   * progressBarMain is missing, the first four children succeed and the nested binding is already
   * built. Then pageHeaderTitle succeeds, id is R.id.progressBarMain at the break, and that name
   * is reported.
   */
  @NonNull
  public static ActivitySeeAllBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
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

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.includedExceptionLayout;
      View includedExceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExceptionLayout == null) {
        break missingId;
      }
      // Built before pageHeaderTitle and the later views are checked, so an exception thrown by
      // this nested bind comes first.
      ExceptionLayoutBinding binding_includedExceptionLayout = ExceptionLayoutBinding.bind(includedExceptionLayout);

      id = R.id.pageHeaderTitle;
      TextView pageHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderTitle == null) {
        break missingId;
      }

      id = R.id.progressBarMain;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.seeAllListRv;
      RecyclerView seeAllListRv = ViewBindings.findChildViewById(rootView, id);
      if (seeAllListRv == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySeeAllBinding((ConstraintLayout) rootView, appBarLayout, appbarLay,
          backBtn, binding_includedExceptionLayout, pageHeaderTitle, progressBarMain,
          seeAllListRv);
    }
    // Reached only through a break, so id is the resource id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
