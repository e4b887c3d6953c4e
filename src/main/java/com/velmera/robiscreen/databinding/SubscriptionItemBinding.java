/*
 * Binds the subscription_item layout: a ConstraintLayout root holding a row layout, a package text
 * view and a button. The static inflate methods create the tree and delegate to bind. bind
 * resolves the three children by ID in order and returns them in a new instance, or throws naming
 * the first ID not found.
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

public final class SubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ID item_row, the same ID and field name SubscriptionItemNewBinding uses.
   */
  @NonNull
  public final LinearLayout itemRow;

  @NonNull
  public final TextView packageTv;

  @NonNull
  public final MaterialButton subscriptionBTN;

  private SubscriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemRow, @NonNull TextView packageTv,
      @NonNull MaterialButton subscriptionBTN) {
    this.rootView = rootView;
    this.itemRow = itemRow;
    this.packageTv = packageTv;
    this.subscriptionBTN = subscriptionBTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than the parent; bind
    // must receive that root, which is why attaching is done separately with addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id set to its own ID: if packageTv is missing, item_row
    // has been found, subscriptionBTN is never searched, and the message names packageTv.
    missingId: {
      id = R.id.item_row;
      LinearLayout itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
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

      // The cast runs only after all three children exist; a root of another type throws
      // ClassCastException.
      return new SubscriptionItemBinding((ConstraintLayout) rootView, itemRow, packageTv,
          subscriptionBTN);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
