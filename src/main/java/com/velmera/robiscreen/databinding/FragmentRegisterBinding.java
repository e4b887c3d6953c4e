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
 * Holds the views of R.layout.fragment_register, the sign-up form with a single phone field.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final MaterialButton registerBTN;

  @NonNull
  public final TextInputEditText registerPhoneET;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView titleTv;

  private FragmentRegisterBinding(@NonNull ScrollView rootView, @NonNull ImageView ivToggle,
      @NonNull TextView loginTv, @NonNull MaterialButton registerBTN,
      @NonNull TextInputEditText registerPhoneET, @NonNull ProgressBar spinKit,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.ivToggle = ivToggle;
    this.loginTv = loginTv;
    this.registerBTN = registerBTN;
    this.registerPhoneET = registerPhoneET;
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
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind runs on a standalone tree. The parent, when given, only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first absent view, so only that one is
    // reported.
    missingId: {
      id = R.id.ivToggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.registerBTN;
      MaterialButton registerBTN = ViewBindings.findChildViewById(rootView, id);
      if (registerBTN == null) {
        break missingId;
      }

      id = R.id.registerPhoneET;
      TextInputEditText registerPhoneET = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneET == null) {
        break missingId;
      }

      // spinKit is a plain ProgressBar, so the Sprite given to setIndeterminateDrawable is taken as
      // a Drawable.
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

      // A root that is not a ScrollView fails here with ClassCastException, not with the
      // missing-view error.
      return new FragmentRegisterBinding((ScrollView) rootView, ivToggle, loginTv, registerBTN,
          registerPhoneET, spinKit, textInputLayout, titleTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
