/*
 * Binds the subscription_item_new layout, whose LinearLayout root holds a row layout, three text
 * views and a button. inflate creates the tree, optionally adds it to a parent, and hands the root
 * to bind. bind finds the five children by ID in a fixed order and builds the instance only when
 * all are present; otherwise it throws with the missing ID's resource name. The root type and the
 * two extra text views differ from SubscriptionItemBinding, so the two bindings are not
 * interchangeable.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.button.MaterialButton;

public final class SubscriptionItemNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout, so bind casts the given view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRow;

  @NonNull
  public final TextView packAmountTv;

  @NonNull
  public final TextView packTypeTv;

  @NonNull
  public final TextView packageTv;

  @NonNull
  public final MaterialButton subscriptionBTN;

  private SubscriptionItemNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRow, @NonNull TextView packAmountTv,
      @NonNull TextView packTypeTv, @NonNull TextView packageTv,
      @NonNull MaterialButton subscriptionBTN) {
    this.rootView = rootView;
    this.itemRow = itemRow;
    this.packAmountTv = packAmountTv;
    this.packTypeTv = packTypeTv;
    this.packageTv = packageTv;
    this.subscriptionBTN = subscriptionBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root; passing the parent still lets the
    // root's layout attributes be resolved against it. When attaching is asked for, addView does
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionItemNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. Example: if packTypeTv is absent, item_row and
    // packAmountTv were found, packageTv and subscriptionBTN are skipped, and the message names
    // packTypeTv.
    missingId: {
      id = R.id.item_row;
      LinearLayout itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }

      id = R.id.packAmountTv;
      TextView packAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (packAmountTv == null) {
        break missingId;
      }

      id = R.id.packTypeTv;
      TextView packTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (packTypeTv == null) {
        break missingId;
      }

      id = R.id.packageTv;
      TextView packageTv = ViewBindings.findChildViewById(rootView, id);
      if (packageTv == null) {
        break missingId;
      }

      id = R.id.subscriptionBTN;
      MaterialButton subscriptionBTN = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBTN == null) {
        break missingId;
      }

      // Reached only with all five children non-null; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SubscriptionItemNewBinding((LinearLayout) rootView, itemRow, packAmountTv,
          packTypeTv, packageTv, subscriptionBTN);
    }
    // Throws instead of returning null, so callers never hold a partly bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
