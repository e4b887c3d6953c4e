/*
 * Keeps typed references to the views of the activity_movie layout so callers do not have to look
 * them up again. Both inflate methods build the view tree and pass it to bind. bind looks up eight
 * required children by id in a fixed order, wraps the included exception view in its own
 * ExceptionLayoutBinding, and then builds the holder. If any id is not found, binding stops with a
 * NullPointerException. Every reference is final, so it is fixed once bind returns.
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

public final class ActivityMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView backBtnmov;

  @NonNull
  public final TextView emptyTextTv;

  /**
   * This is a nested holder rather than a raw view. bind wraps the view found under
   * includedExceptionLayout in an ExceptionLayoutBinding, and the included layout's children are
   * reached through it.
   */
  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView pageHeaderTitle;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RecyclerView seeAllListRv;

  private ActivityMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull AppBarLayout appbarLay,
      @NonNull ImageView backBtnmov, @NonNull TextView emptyTextTv,
      @NonNull ExceptionLayoutBinding includedExceptionLayout, @NonNull TextView pageHeaderTitle,
      @NonNull ProgressBar progressBarMain, @NonNull RecyclerView seeAllListRv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbarLay = appbarLay;
    this.backBtnmov = backBtnmov;
    this.emptyTextTv = emptyTextTv;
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
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root therefore gets no layout params from a parent, and
    // the caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only supplies layout params; attaching is done by
    // hand below. When attachToParent is true, parent must be non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.activity_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view that
    // was not found.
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

      id = R.id.backBtnmov;
      ImageView backBtnmov = ViewBindings.findChildViewById(rootView, id);
      if (backBtnmov == null) {
        break missingId;
      }

      id = R.id.emptyTextTv;
      TextView emptyTextTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTv == null) {
        break missingId;
      }

      id = R.id.includedExceptionLayout;
      // Kept as a plain View and passed to ExceptionLayoutBinding.bind, so the nested binding is
      // built before pageHeaderTitle is looked up.
      View includedExceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExceptionLayout == null) {
        break missingId;
      }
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityMovieBinding((ConstraintLayout) rootView, appBarLayout, appbarLay,
          backBtnmov, emptyTextTv, binding_includedExceptionLayout, pageHeaderTitle,
          progressBarMain, seeAllListRv);
    }
    // Example: appBarLayout is found but appbarLay is not. id still holds R.id.appbarLay, and
    // getResourceName returns a name of the form package:id/appbarLay, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
