/*
 * Binds the activity_search layout, rooted in a LinearLayout, giving typed access to the results
 * list, two progress bars, an info text, and the result, search and error containers. Its error
 * area is an included layout, which gets its own ExceptionLayoutBinding and is held inside this
 * binding as a field. Callers inflate through either inflate overload or call bind on a root they
 * already have. bind checks each required view in a fixed order and throws a NullPointerException
 * naming the first one missing.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: bind builds it from the view found under the
   * includedExceptionLayout id.
   */
  @NonNull
  public final ExceptionLayoutBinding includedExceptionLayout;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Backed by the separate progressBarBottom id, so it can be shown or hidden on its own, apart
   * from progressBar.
   */
  @NonNull
  public final ProgressBar progressBarBottom;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView searchListRv;

  @NonNull
  public final LinearLayout somethingWentWrong;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull ExceptionLayoutBinding includedExceptionLayout, @NonNull TextView infoTv,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarBottom,
      @NonNull ConstraintLayout resultLayout, @NonNull LinearLayout searchLayout,
      @NonNull RecyclerView searchListRv, @NonNull LinearLayout somethingWentWrong) {
    this.rootView = rootView;
    this.includedExceptionLayout = includedExceptionLayout;
    this.infoTv = infoTv;
    this.progressBar = progressBar;
    this.progressBarBottom = progressBarBottom;
    this.resultLayout = resultLayout;
    this.searchLayout = searchLayout;
    this.searchListRv = searchListRv;
    this.somethingWentWrong = somethingWentWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by addView below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the included layout first, then infoTv, progressBar, progressBarBottom, resultLayout,
   * search_layout, searchListRv and somethingWentWrong. The id variable always tracks the current
   * lookup, so after a break it identifies the missing view. Example: if only searchListRv is
   * missing, the nested binding and five views are already built, id is R.id.searchListRv, and
   * that name is thrown.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.includedExceptionLayout;
      // Found as a plain View, since only the include's root is needed here; the typed binding is
      // built from it on the next line.
      View includedExceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedExceptionLayout == null) {
        break missingId;
      }
      // Built right after the presence check and before the remaining lookups, so anything this
      // nested bind throws surfaces before the checks on infoTv and the later views.
      ExceptionLayoutBinding binding_includedExceptionLayout = ExceptionLayoutBinding.bind(includedExceptionLayout);

      id = R.id.infoTv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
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

      id = R.id.resultLayout;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      // The resource id uses the snake_case name search_layout while the field is searchLayout;
      // renaming the id in the layout means changing this reference too.
      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchListRv;
      RecyclerView searchListRv = ViewBindings.findChildViewById(rootView, id);
      if (searchListRv == null) {
        break missingId;
      }

      id = R.id.somethingWentWrong;
      LinearLayout somethingWentWrong = ViewBindings.findChildViewById(rootView, id);
      if (somethingWentWrong == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type fails here with ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, binding_includedExceptionLayout,
          infoTv, progressBar, progressBarBottom, resultLayout, searchLayout, searchListRv,
          somethingWentWrong);
    }
    // Only a break reaches this line, so the id's resource name is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
