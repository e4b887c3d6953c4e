/*
 * Gives typed access to the three text views of the item_sub_history layout under a
 * ConstraintLayout root. inflate creates the tree, adds it to parent only on request, and passes
 * it to bind. bind looks up the amount, date and title views in that order and throws, naming the
 * first one that is absent.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

public final class ItemSubHistoryBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView packAmountTv;

  @NonNull
  public final TextView packDateTv;

  @NonNull
  public final TextView packTitleTv;

  private ItemSubHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView packAmountTv, @NonNull TextView packDateTv,
      @NonNull TextView packTitleTv) {
    this.rootView = rootView;
    this.packAmountTv = packAmountTv;
    this.packDateTv = packDateTv;
    this.packTitleTv = packTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params here. Attaching happens below and needs a
    // non-null parent, and attach false keeps the returned view as the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_sub_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips the constructor call and leaves id at the view that was not found; for
    // example, it stays packDateTv when only the date view is missing.
    missingId: {
      id = R.id.packAmountTv;
      TextView packAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (packAmountTv == null) {
        break missingId;
      }

      id = R.id.packDateTv;
      TextView packDateTv = ViewBindings.findChildViewById(rootView, id);
      if (packDateTv == null) {
        break missingId;
      }

      id = R.id.packTitleTv;
      TextView packTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (packTitleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemSubHistoryBinding((ConstraintLayout) rootView, packAmountTv, packDateTv,
          packTitleTv);
    }
    // The numeric id becomes a resource name such as "com.velmera.robiscreen:id/packDateTv" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
