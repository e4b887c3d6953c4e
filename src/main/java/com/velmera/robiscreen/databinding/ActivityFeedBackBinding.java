package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.activity_feed_back: the back icon imageView4, the message field
 * feedbackET and the send button.
 */
public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText feedbackET;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final MaterialButton sendBTN;

  private ActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText feedbackET, @NonNull ImageView imageView4,
      @NonNull MaterialButton sendBTN) {
    this.rootView = rootView;
    this.feedbackET = feedbackET;
    this.imageView4 = imageView4;
    this.sendBTN = sendBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately, so bind always
    // starts from the inflated root.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, which is the one reported.
    missingId: {
      // feedbackET sits inside a TextInputLayout. findChildViewById searches the whole subtree, so
      // the nesting does not matter.
      id = R.id.feedbackET;
      TextInputEditText feedbackET = ViewBindings.findChildViewById(rootView, id);
      if (feedbackET == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.sendBTN;
      MaterialButton sendBTN = ViewBindings.findChildViewById(rootView, id);
      if (sendBTN == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityFeedBackBinding((LinearLayout) rootView, feedbackET, imageView4, sendBTN);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
