/*
 * Keeps typed references to the views of the activity_notification_detail layout, whose root is a
 * ScrollView. It exposes a header, body and timestamp text, two image views, and a button. bind
 * checks six required children by id in a fixed order and builds the holder only when all are
 * found. Otherwise it throws a NullPointerException carrying the first missing id's resource name.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

public final class ActivityNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body;

  /**
   * An ImageView here, while the no-internet screen binds a MaterialButton under the same id name.
   * Code shared between the two screens cannot treat exitAppBtn as one type.
   */
  @NonNull
  public final ImageView exitAppBtn;

  @NonNull
  public final ImageView featureGraphics;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button moreBtn;

  @NonNull
  public final TextView timeStamp;

  private ActivityNotificationDetailBinding(@NonNull ScrollView rootView, @NonNull TextView body,
      @NonNull ImageView exitAppBtn, @NonNull ImageView featureGraphics, @NonNull TextView header,
      @NonNull Button moreBtn, @NonNull TextView timeStamp) {
    this.rootView = rootView;
    this.body = body;
    this.exitAppBtn = exitAppBtn;
    this.featureGraphics = featureGraphics;
    this.header = header;
    this.moreBtn = moreBtn;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.exitAppBtn;
      ImageView exitAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitAppBtn == null) {
        break missingId;
      }

      id = R.id.featureGraphics;
      ImageView featureGraphics = ViewBindings.findChildViewById(rootView, id);
      if (featureGraphics == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      Button moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Any other root type throws ClassCastException here,
      // even when all six children were found.
      return new ActivityNotificationDetailBinding((ScrollView) rootView, body, exitAppBtn,
          featureGraphics, header, moreBtn, timeStamp);
    }
    // Example: body through moreBtn are found and timeStamp is not. id stays R.id.timeStamp, and
    // getResourceName supplies the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
