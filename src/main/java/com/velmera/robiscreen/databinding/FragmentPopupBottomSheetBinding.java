/*
 * Binds the three required children of the bottom-sheet layout to final fields under a
 * ConstraintLayout root. inflate builds a detached tree and passes its root to bind. bind looks up
 * button, closeiV and messageTv in that order. It either returns a filled binding or throws a
 * NullPointerException naming the first id not found.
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

/**
 * Holds the views of R.layout.fragment_popup_bottom_sheet: the message, the single action button
 * whose label the sheet sets, and the close icon.
 */
public final class FragmentPopupBottomSheetBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout so getRoot can return that class; the cast in bind enforces it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView closeiV;

  @NonNull
  public final TextView messageTv;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private FragmentPopupBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull ImageView closeiV, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.button = button;
    this.closeiV = closeiV;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent; attaching, when asked for, is
    // done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_popup_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup's cast happens at this assignment, so a view with this id that is not a
      // MaterialButton throws ClassCastException rather than taking the break.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeiV;
      ImageView closeiV = ViewBindings.findChildViewById(rootView, id);
      if (closeiV == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentPopupBottomSheetBinding((ConstraintLayout) rootView, button, closeiV,
          messageTv);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and uncaught here, so it leaves through both inflate overloads too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
