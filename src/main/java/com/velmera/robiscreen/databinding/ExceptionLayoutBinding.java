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

/**
 * Holds the views of R.layout.exception_layout. exceptionLayout and the view returned by getRoot
 * are the same ConstraintLayout object. Where the layout is included, the include's id replaces
 * the root's own id, and the including binding passes that view to bind.
 */
public final class ExceptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exceptionIcon;

  /**
   * This is not a child lookup. It is the root view itself, cast in bind, so showing or hiding it
   * shows or hides the whole included block.
   */
  @NonNull
  public final ConstraintLayout exceptionLayout;

  @NonNull
  public final TextView exceptionText;

  private ExceptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exceptionIcon, @NonNull ConstraintLayout exceptionLayout,
      @NonNull TextView exceptionText) {
    this.rootView = rootView;
    this.exceptionIcon = exceptionIcon;
    this.exceptionLayout = exceptionLayout;
    this.exceptionText = exceptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExceptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExceptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If parent is null and attachToParent is true,
    // addView throws.
    View root = inflater.inflate(R.layout.exception_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExceptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.exceptionIcon;
      ImageView exceptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (exceptionIcon == null) {
        break missingId;
      }

      // exceptionLayout is the root view itself. It is never looked up by id, so the id an
      // include gives the root does not matter here. The cast fails if the root is not a
      // ConstraintLayout.
      ConstraintLayout exceptionLayout = (ConstraintLayout) rootView;

      id = R.id.exceptionText;
      TextView exceptionText = ViewBindings.findChildViewById(rootView, id);
      if (exceptionText == null) {
        break missingId;
      }

      // rootView and exceptionLayout are the same object here.
      return new ExceptionLayoutBinding((ConstraintLayout) rootView, exceptionIcon,
          exceptionLayout, exceptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
