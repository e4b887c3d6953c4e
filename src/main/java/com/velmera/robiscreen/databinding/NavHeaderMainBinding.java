/*
 * Holds typed references to the views of the nav_header_main layout so callers reach them without
 * repeated lookups. inflate builds the view tree, optionally adds it to a parent, and hands the
 * root to bind. bind looks up nine child views by ID in a fixed order. It either returns a fully
 * populated instance or throws, naming the first ID it could not find. All fields are final and
 * set once by the private constructor, so an instance refers to one view tree.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.button.MaterialButton;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyLoggedInTv;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView headerLoginBtn;

  @NonNull
  public final MaterialButton headerSignUpBtn;

  @NonNull
  public final LinearLayout loginLay;

  @NonNull
  public final LinearLayout rootLay;

  @NonNull
  public final LinearLayout rootLayUser;

  @NonNull
  public final TextView tvMsisdn;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyLoggedInTv, @NonNull View divider, @NonNull View dividerTwo,
      @NonNull TextView headerLoginBtn, @NonNull MaterialButton headerSignUpBtn,
      @NonNull LinearLayout loginLay, @NonNull LinearLayout rootLay, @NonNull LinearLayout rootLayUser,
      @NonNull TextView tvMsisdn) {
    this.rootView = rootView;
    this.alreadyLoggedInTv = alreadyLoggedInTv;
    this.divider = divider;
    this.dividerTwo = dividerTwo;
    this.headerLoginBtn = headerLoginBtn;
    this.headerSignUpBtn = headerSignUpBtn;
    this.loginLay = loginLay;
    this.rootLay = rootLay;
    this.rootLayUser = rootLayUser;
    this.tvMsisdn = tvMsisdn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a container, so the caller must
   * attach it.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not the parent, which is what
    // bind needs; the parent only lends layout params. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the ID being looked up, so breaking out leaves it at the first missing view.
    // For example, if alreadyLoggedInTv and divider are found but dividerTwo is not, the exception
    // names dividerTwo and the later views are never searched.
    missingId: {
      id = R.id.alreadyLoggedInTv;
      TextView alreadyLoggedInTv = ViewBindings.findChildViewById(rootView, id);
      if (alreadyLoggedInTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.headerLoginBtn;
      TextView headerLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerLoginBtn == null) {
        break missingId;
      }

      id = R.id.headerSignUpBtn;
      MaterialButton headerSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerSignUpBtn == null) {
        break missingId;
      }

      id = R.id.loginLay;
      LinearLayout loginLay = ViewBindings.findChildViewById(rootView, id);
      if (loginLay == null) {
        break missingId;
      }

      id = R.id.rootLay;
      LinearLayout rootLay = ViewBindings.findChildViewById(rootView, id);
      if (rootLay == null) {
        break missingId;
      }

      id = R.id.rootLayUser;
      LinearLayout rootLayUser = ViewBindings.findChildViewById(rootView, id);
      if (rootLayUser == null) {
        break missingId;
      }

      // Looked up by the resource ID tv_msisdn, so renaming the field alone does not change the
      // lookup.
      id = R.id.tv_msisdn;
      TextView tvMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdn == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, alreadyLoggedInTv, divider,
          dividerTwo, headerLoginBtn, headerSignUpBtn, loginLay, rootLay, rootLayUser, tvMsisdn);
    }
    // getResourceName gives the full package:type/entry form, ending for example in id/dividerTwo,
    // and no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
