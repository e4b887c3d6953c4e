package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.fragment_home. includedExceptionLayout is held as a nested binding,
 * not as a View.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeListRv;

  /**
   * This holds the binding built from the included view, not the included view itself.
   */
  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final ProgressBar progressBarMain;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeListRv, @NonNull ExceptionLayoutBinding includedExceptionLayout,
      @NonNull ProgressBar progressBarMain) {
    this.rootView = rootView;
    this.homeListRv = homeListRv;
    this.includedExceptionLayout = includedExceptionLayout;
    this.progressBarMain = progressBarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A fragment passes its container here. The container lends layout params only; the fragment
    // manager adds the returned root itself, so attachToParent is false in that case.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. After a break it names the first view that
    // was not found, and no further ids are tried.
    int id;
    missingId: {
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
      // The include is bound before progressBarMain is looked up, so a failure inside it surfaces
      // first.
      ExceptionLayoutBinding binding_includedExceptionLayout = ExceptionLayoutBinding.bind(includedExceptionLayout);

      id = R.id.progressBarMain;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeListRv,
          binding_includedExceptionLayout, progressBarMain);
    }
    // Only reachable after a break. It converts the recorded id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
