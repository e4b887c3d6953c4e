/*
 * Ties the views of the forgot-password layout to typed final fields, so callers reach them
 * without lookups. Both inflate overloads end in bind. bind finds each required child by id in a
 * fixed order, casts the root to ScrollView and passes everything to the private constructor. The
 * first absent view stops the search and becomes a NullPointerException naming that view. Once
 * built, the binding only holds references and never searches the tree again.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_forgot_password. The phone field keeps the id loginPhoneET,
 * the same as in fragment_login.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton forgotBTN;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final TextInputEditText loginPhoneET;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind; it stores the references unchecked because bind has
   * already rejected any null.
   */
  private FragmentForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton forgotBTN, @NonNull ImageView ivToggle,
      @NonNull TextInputEditText loginPhoneET, @NonNull ProgressBar spinKit,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.forgotBTN = forgotBTN;
    this.ivToggle = ivToggle;
    this.loginPhoneET = loginPhoneET;
    this.spinKit = spinKit;
    this.textInputLayout = textInputLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout params declared on the XML root are not applied and nothing
   * is attached.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout root itself instead of the parent, which is what
    // bind needs; attaching, when asked for, happens afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Example: if ivToggle is absent, id holds R.id.ivToggle at the break, forgotBTN was already
    // found, and the four views after it are never searched.
    int id;
    missingId: {
      id = R.id.forgotBTN;
      MaterialButton forgotBTN = ViewBindings.findChildViewById(rootView, id);
      if (forgotBTN == null) {
        break missingId;
      }

      id = R.id.ivToggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.loginPhoneET;
      TextInputEditText loginPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneET == null) {
        break missingId;
      }

      // spinKit is a plain ProgressBar. The fragment sets a SpinKit Circle as its indeterminate
      // drawable.
      id = R.id.spinKit;
      ProgressBar spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, and the constructor's argument order must match
      // its parameter list.
      return new FragmentForgotPasswordBinding((ScrollView) rootView, forgotBTN, ivToggle,
          loginPhoneET, spinKit, textInputLayout, titleTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
