/*
 * Keeps typed references to the views of the activity_my_list layout, including two progress bars
 * and a nested ExceptionLayoutBinding for the included exception view. The inflate overloads
 * produce the tree and delegate to bind. bind looks up nine required children in a fixed order,
 * wraps the include, and constructs the holder. The first id not found stops binding with a
 * NullPointerException naming that id.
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

public final class ActivityMyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView emptyTextTv;

  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView pageHeaderTitle;

  /**
   * Bound by its own id, separate from progressBarBottom. Swapping the two ids in the layout would
   * swap which bar each field controls.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarBottom;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull AppBarLayout appbarLay,
      @NonNull ImageView backBtn, @NonNull TextView emptyTextTv,
      @NonNull ExceptionLayoutBinding includedExceptionLayout, @NonNull TextView pageHeaderTitle,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarBottom,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbarLay = appbarLay;
    this.backBtn = backBtn;
    this.emptyTextTv = emptyTextTv;
    this.includedExceptionLayout = includedExceptionLayout;
    this.pageHeaderTitle = pageHeaderTitle;
    this.progressBar = progressBar;
    this.progressBarBottom = progressBarBottom;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller places getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the manual addView below does it instead. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Each break leaves it pointing at the view that was
    // missing.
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

      id = R.id.emptyTextTv;
      TextView emptyTextTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTv == null) {
        break missingId;
      }

      id = R.id.includedExceptionLayout;
      // Found as a plain View and then wrapped by ExceptionLayoutBinding.bind. The nested binding
      // exists before pageHeaderTitle is checked.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarBottom;
      ProgressBar progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException
      // here rather than the missing-id error.
      return new ActivityMyListBinding((ConstraintLayout) rootView, appBarLayout, appbarLay,
          backBtn, emptyTextTv, binding_includedExceptionLayout, pageHeaderTitle, progressBar,
          progressBarBottom, recyclerView);
    }
    // Example: only recyclerView is absent. Eight lookups succeed, the include is already wrapped,
    // id stays R.id.recyclerView, and the message names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
