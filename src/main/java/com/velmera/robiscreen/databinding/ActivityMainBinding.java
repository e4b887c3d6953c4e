package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.activity_main, rooted at the DrawerLayout drawer_layout. Its one
 * field is the binding of the included content_home. The drawer's NavigationView is looked up by
 * MainActivity itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentHomeBinding contentHome;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ContentHomeBinding contentHome) {
    this.rootView = rootView;
    this.contentHome = contentHome;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the DrawerLayout itself. The parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up. After a break it still names the view that was missing.
    missingId: {
      // The include is found by its own id, and its root is then bound as content_home. A view
      // missing inside it is reported by ContentHomeBinding.bind.
      id = R.id.contentHome;
      View contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }
      ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

      // The cast throws ClassCastException if the layout's root is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_contentHome);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
