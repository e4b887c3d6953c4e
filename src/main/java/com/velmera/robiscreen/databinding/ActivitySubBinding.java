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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.activity_sub, the subscription pack list. It includes
 * exception_layout under the id includedExceptionLayout, which gets its own binding.
 */
public final class ActivitySubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progressBarA;

  @NonNull
  public final RecyclerView subscriptionRVA;

  @NonNull
  public final TextView subscriptionStatusTv;

  @NonNull
  public final TextView termsTv;

  private ActivitySubBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull ExceptionLayoutBinding includedExceptionLayout, @NonNull TextView pageTitle,
      @NonNull ProgressBar progressBarA, @NonNull RecyclerView subscriptionRVA,
      @NonNull TextView subscriptionStatusTv, @NonNull TextView termsTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.includedExceptionLayout = includedExceptionLayout;
    this.pageTitle = pageTitle;
    this.progressBarA = progressBarA;
    this.subscriptionRVA = subscriptionRVA;
    this.subscriptionStatusTv = subscriptionStatusTv;
    this.termsTv = termsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. The root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The include is bound before the views after it are looked up, so a failure inside it
      // surfaces first.
      id = R.id.includedExceptionLayout;
      View includedExceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExceptionLayout == null) {
        break missingId;
      }
      ExceptionLayoutBinding binding_includedExceptionLayout = ExceptionLayoutBinding.bind(includedExceptionLayout);

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The layout id is progress_barA. The field takes the camel-case form. It is a plain
      // ProgressBar; SubActivity gives it a SpinKit Circle drawable.
      id = R.id.progress_barA;
      ProgressBar progressBarA = ViewBindings.findChildViewById(rootView, id);
      if (progressBarA == null) {
        break missingId;
      }

      id = R.id.subscriptionRVA;
      RecyclerView subscriptionRVA = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRVA == null) {
        break missingId;
      }

      id = R.id.subscriptionStatusTv;
      TextView subscriptionStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusTv == null) {
        break missingId;
      }

      id = R.id.termsTv;
      TextView termsTv = ViewBindings.findChildViewById(rootView, id);
      if (termsTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySubBinding((LinearLayout) rootView, backBtn,
          binding_includedExceptionLayout, pageTitle, progressBarA, subscriptionRVA,
          subscriptionStatusTv, termsTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
