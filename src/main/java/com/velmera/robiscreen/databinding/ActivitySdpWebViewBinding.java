/*
 * Binds the activity_sdp_web_view layout, whose root is a ConstraintLayout, to typed fields for
 * its app bar, back button, title, progress bar and web view. Both inflate overloads funnel into
 * bind, which looks up the six children in a fixed order. It builds the binding only when all of
 * them exist; otherwise it throws a NullPointerException carrying the resource name of the first
 * missing view.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySdpWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webViewCelcom;

  /**
   * Private, so instances are produced only by bind, after every lookup has succeeded.
   */
  private ActivitySdpWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLay, @NonNull ImageView backBtn,
      @NonNull LinearLayout linearLayout3, @NonNull TextView pageTitle,
      @NonNull ProgressBar progressBar, @NonNull WebView webViewCelcom) {
    this.rootView = rootView;
    this.appbarLay = appbarLay;
    this.backBtn = backBtn;
    this.linearLayout3 = linearLayout3;
    this.pageTitle = pageTitle;
    this.progressBar = progressBar;
    this.webViewCelcom = webViewCelcom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdpWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdpWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflating and attaching separate; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sdp_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which id is reported. Example: with both pageTitle and
   * webViewCelcom missing, the break happens at pageTitle, so only that name appears in the
   * message.
   */
  @NonNull
  public static ActivitySdpWebViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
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

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webViewCelcom;
      WebView webViewCelcom = ViewBindings.findChildViewById(rootView, id);
      if (webViewCelcom == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; a different root type
      // raises ClassCastException instead of the missing-view error.
      return new ActivitySdpWebViewBinding((ConstraintLayout) rootView, appbarLay, backBtn,
          linearLayout3, pageTitle, progressBar, webViewCelcom);
    }
    // Reached only through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
