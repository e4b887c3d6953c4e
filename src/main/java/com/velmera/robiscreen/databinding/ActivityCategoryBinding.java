/*
 * Binds the views of R.layout.activity_category to typed fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id and builds the
 * binding only when all of them are present. The included exception layout is found as a single
 * view and handed to ExceptionLayoutBinding.bind, whose binding becomes a field of this one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.activity_category. Every public field is set once and is non-null
 * afterwards, because bind throws rather than return a partly filled binding.
 */
public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView homeListRv;

  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView pageHeaderTitle;

  @NonNull
  public final ProgressBar progressBarMain;

  private ActivityCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull RecyclerView homeListRv, @NonNull ExceptionLayoutBinding includedExceptionLayout,
      @NonNull TextView pageHeaderTitle, @NonNull ProgressBar progressBarMain) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.homeListRv = homeListRv;
    this.includedExceptionLayout = includedExceptionLayout;
    this.pageHeaderTitle = pageHeaderTitle;
    this.progressBarMain = progressBarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout's own root. The parent only
    // supplies layout params, and the root is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and lookups run in field order, so after a break it names the
    // first view that was not found.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.homeListRv;
      RecyclerView homeListRv = ViewBindings.findChildViewById(rootView, id);
      if (homeListRv == null) {
        break missingId;
      }

      id = R.id.includedExceptionLayout;
      View includedExceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExceptionLayout == null) {
        break missingId;
      }
      // The include is bound at once, so a view missing inside it is reported by
      // ExceptionLayoutBinding.bind before pageTitle and progressBarMain are checked.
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCategoryBinding((ConstraintLayout) rootView, backBtn, homeListRv,
          binding_includedExceptionLayout, pageHeaderTitle, progressBarMain);
    }
    // Reached only through a break. getResourceName turns the stored id into a full name, for
    // example com.velmera.robiscreen:id/backBtn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
