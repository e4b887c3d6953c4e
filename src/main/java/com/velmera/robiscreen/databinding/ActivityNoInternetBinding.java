/*
 * Keeps typed references to the activity_no_internet layout: two MaterialButtons, an image, a text
 * view, and the ConstraintLayout root. bind looks up four children by id in order and throws a
 * NullPointerException naming the first one missing. rootLay is not looked up but taken from the
 * root itself, so it and getRoot() return the same object.
 */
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
import com.google.android.material.button.MaterialButton;

public final class ActivityNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton exitAppBtn;

  @NonNull
  public final ImageView iv;

  /**
   * Same object as rootView and getRoot(). Changes made through any of these references affect the
   * one layout.
   */
  @NonNull
  public final ConstraintLayout rootLay;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final MaterialButton tryAgainButton;

  private ActivityNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton exitAppBtn, @NonNull ImageView iv, @NonNull ConstraintLayout rootLay,
      @NonNull TextView textView7, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.exitAppBtn = exitAppBtn;
    this.iv = iv;
    this.rootLay = rootLay;
    this.textView7 = textView7;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller puts getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exitAppBtn;
      MaterialButton exitAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitAppBtn == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // rootLay is the root view itself
      ConstraintLayout rootLay = (ConstraintLayout) rootView;

      // Reached only after the unchecked rootLay cast above. A root that is not a ConstraintLayout
      // throws ClassCastException there instead of taking the missing-id path.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new ActivityNoInternetBinding((ConstraintLayout) rootView, exitAppBtn, iv, rootLay,
          textView7, tryAgainButton);
    }
    // Example: exitAppBtn and iv are found but textView7 is not. id holds R.id.textView7, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
