/*
 * Wraps the item_smoolider_slider_ layout, whose ConstraintLayout root holds a single
 * SmoothViewpager. inflate creates the tree, attaching it only when asked, and calls bind. bind
 * looks up the pager by id and returns a holder, or throws naming the id if the pager is absent.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.velmera.robiscreen.R;

public final class ItemSmooliderSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view held; bind fails unless a view with id smoolider exists under the root.
   */
  @NonNull
  public final SmoothViewpager smoolider;

  private ItemSmooliderSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmoothViewpager smoolider) {
    this.rootView = rootView;
    this.smoolider = smoolider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmooliderSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmooliderSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout root, not parent, so bind receives the
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_smoolider_slider_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmooliderSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, reaching the code after this block always means the smoolider id was not
    // found.
    missingId: {
      id = R.id.smoolider;
      SmoothViewpager smoolider = ViewBindings.findChildViewById(rootView, id);
      if (smoolider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top view is not a ConstraintLayout.
      return new ItemSmooliderSliderBinding((ConstraintLayout) rootView, smoolider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
