package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the layout {@code activity_sdp_get_way.xml}. Provides access to its
 * views through final fields.
 */
public final class ActivitySdpGetWayBinding implements ViewBinding {
  /**
   * The root view of the layout. This is a reference to the bound view itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding field for the {@code appbarLay} {@link AppBarLayout} view.
   */
  @NonNull
  public final AppBarLayout appbarLay;

  /**
   * The binding field for the {@code backBtn} {@link ImageView} view.
   */
  @NonNull
  public final ImageView backBtn;

  /**
   * The binding field for the {@code linearLayout3} {@link LinearLayout} view.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The binding field for the {@code pageTitle} {@link TextView} view.
   */
  @NonNull
  public final TextView pageTitle;

  /**
   * The binding field for the {@code sdp_webview} {@link WebView} view.
   */
  @NonNull
  public final WebView sdpWebview;

  /**
   * The binding field for the {@code tv_wait} {@link TextView} view.
   */
  @NonNull
  public final TextView tvWait;

  /**
   * The constructor is private, so instances come only from bind, which has null-checked every
   * view first.
   */
  private ActivitySdpGetWayBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLay, @NonNull ImageView backBtn,
      @NonNull LinearLayout linearLayout3, @NonNull TextView pageTitle, @NonNull WebView sdpWebview,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.appbarLay = appbarLay;
    this.backBtn = backBtn;
    this.linearLayout3 = linearLayout3;
    this.pageTitle = pageTitle;
    this.sdpWebview = sdpWebview;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file and binds
   * the fields to the views.
   *
   * <p>This implementation is equivalent to calling
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with the 'attachToParent'
   * parameter set to {@code false}.
   *
   * @param inflater The layout inflater used to inflate the layout resource.
   * @return A new view binding class instance.
   * @throws NullPointerException If 'inflater' is {@code null}.
   * @throws android.content.res.Resources.NotFoundException If any referenced resources
   *     do not exist.
   */
  @NonNull
  public static ActivitySdpGetWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource file and binds
   * the fields to the views.
   *
   * @param inflater The layout inflater used to inflate the layout resource.
   * @param parent Optional - The parent view whose layout parameters the inflated
   *     hierarchy uses. Nullable.
   * @param attachToParent Whether the inflated hierarchy should be attached
   *     to the 'parent'. If this value is {@code true}, the 'parent' parameter must
   *     not be {@code null}.
   * @return A new view binding class instance.
   * @throws NullPointerException If 'inflater' is {@code null}.
   * @throws android.content.res.Resources.NotFoundException If any referenced resources
   *     do not exist.
   */
  @NonNull
  public static ActivitySdpGetWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, so bind searches the
    // right hierarchy. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sdp_get_way, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the views in the specified {@code rootView} to the fields.
   *
   * <p>This can be used to perform view binding when inflating a layout resource file
   * manually.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be used to
   *     find the views to bind.
   * @return A new view binding class instance.
   * @throws NullPointerException If 'rootView' is {@code null}.
   * @throws NullPointerException If a required view is missing from 'rootView'.
   */
  @NonNull
  public static ActivitySdpGetWayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Checks run top to bottom. The first missing view ends the block, and later ids are not
    // looked at.
    missingId: {
      id = R.id.appbarLay;
      // Only the root's descendants are searched, so the root's own id never matches. The type
      // comes from the assignment, so a differently typed view with this id throws
      // ClassCastException, not the missing-view error.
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

      // The layout id uses underscores while the field is sdpWebview, so a text search for one
      // will not find the other.
      id = R.id.sdp_webview;
      WebView sdpWebview = ViewBindings.findChildViewById(rootView, id);
      if (sdpWebview == null) {
        break missingId;
      }

      // The layout id tv_wait is bound to the field tvWait.
      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // This cast runs only after every lookup has passed. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivitySdpGetWayBinding((RelativeLayout) rootView, appbarLay, backBtn,
          linearLayout3, pageTitle, sdpWebview, tvWait);
    }
    // id holds the first id not found. The message carries its full resource name in
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
