package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of R.layout.content_home, the toolbar, tab bar and fragment frame that
 * activity_main includes under the id contentHome. The frame itself (frameLayout) is reached by id
 * through the fragment manager, so it has no field here.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLay;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final ImageView ivUserAuth;

  @NonNull
  public final BottomNavigationView mainNavView;

  @NonNull
  public final TextView titleTv;

  private ContentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarLay,
      @NonNull ImageView ivSearch, @NonNull ImageView ivTitleImage, @NonNull ImageView ivUserAuth,
      @NonNull BottomNavigationView mainNavView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.appbarLay = appbarLay;
    this.ivSearch = ivSearch;
    this.ivTitleImage = ivTitleImage;
    this.ivUserAuth = ivUserAuth;
    this.mainNavView = mainNavView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    int id;
    // When this layout is included, bind receives the include's root, whose id is contentHome
    // rather than the one written in content_home. Only the children are looked up, so that does
    // not matter.
    missingId: {
      id = R.id.appbarLay;
      AppBarLayout appbarLay = ViewBindings.findChildViewById(rootView, id);
      if (appbarLay == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The layout id is iv_title_image. The field takes the camel-case form.
      id = R.id.iv_title_image;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.ivUserAuth;
      ImageView ivUserAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAuth == null) {
        break missingId;
      }

      id = R.id.mainNavView;
      BottomNavigationView mainNavView = ViewBindings.findChildViewById(rootView, id);
      if (mainNavView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new ContentHomeBinding((ConstraintLayout) rootView, appbarLay, ivSearch, ivTitleImage,
          ivUserAuth, mainNavView, titleTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
