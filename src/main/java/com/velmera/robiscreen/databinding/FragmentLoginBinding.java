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
 * Holds the views of R.layout.fragment_login. textInputLayout is the box around the phone field
 * only. The password box has no id of its own.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView GoSingupTV;

  @NonNull
  public final TextView copyrightTv;

  @NonNull
  public final TextView forgotPassTv;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final MaterialButton loginBTN;

  @NonNull
  public final TextInputEditText loginPassET;

  @NonNull
  public final TextInputEditText loginPhoneET;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView titleTv;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull TextView GoSingupTV,
      @NonNull TextView copyrightTv, @NonNull TextView forgotPassTv, @NonNull ImageView ivToggle,
      @NonNull MaterialButton loginBTN, @NonNull TextInputEditText loginPassET,
      @NonNull TextInputEditText loginPhoneET, @NonNull ProgressBar spinKit,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.GoSingupTV = GoSingupTV;
    this.copyrightTv = copyrightTv;
    this.forgotPassTv = forgotPassTv;
    this.ivToggle = ivToggle;
    this.loginBTN = loginBTN;
    this.loginPassET = loginPassET;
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

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching depends only on attachToParent. A given parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. When one fails, id still names that view and the rest are skipped.
    missingId: {
      // The id starts with a capital letter and is spelled GoSingupTV. The field keeps that
      // spelling.
      id = R.id.GoSingupTV;
      TextView GoSingupTV = ViewBindings.findChildViewById(rootView, id);
      if (GoSingupTV == null) {
        break missingId;
      }

      id = R.id.copyrightTv;
      TextView copyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTv == null) {
        break missingId;
      }

      id = R.id.forgotPassTv;
      TextView forgotPassTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassTv == null) {
        break missingId;
      }

      id = R.id.ivToggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.loginBTN;
      MaterialButton loginBTN = ViewBindings.findChildViewById(rootView, id);
      if (loginBTN == null) {
        break missingId;
      }

      id = R.id.loginPassET;
      TextInputEditText loginPassET = ViewBindings.findChildViewById(rootView, id);
      if (loginPassET == null) {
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

      // The cast requires the layout root to be a ScrollView. Any other root fails with
      // ClassCastException, not with the missing-view error.
      return new FragmentLoginBinding((ScrollView) rootView, GoSingupTV, copyrightTv, forgotPassTv,
          ivToggle, loginBTN, loginPassET, loginPhoneET, spinKit, textInputLayout, titleTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
