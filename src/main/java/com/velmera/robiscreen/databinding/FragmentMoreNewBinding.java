/*
 * Maps the More screen's layout onto final fields: twelve text rows and labels, a divider held as
 * a plain View, and the profile LinearLayout, all under a ScrollView root. Both inflate overloads
 * produce a detached tree and pass its root to bind. bind searches for the fourteen ids in a fixed
 * order and stops at the first one absent. It then casts the root and calls the private
 * constructor, which only stores the references. Callers read the public fields directly; nothing
 * here changes any view's state.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.fragment_more_new, the More tab: the profile header and one text row
 * per entry. bind either fills every field or throws.
 */
public final class FragmentMoreNewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the declared type to ScrollView so callers get
   * it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView feedbackTV;

  @NonNull
  public final TextView helpTV;

  @NonNull
  public final TextView licenseTV;

  /**
   * Declared as plain View, so whatever class the layout uses for this id is accepted; only an
   * absent id can fail its lookup.
   */
  @NonNull
  public final View loginDividerView;

  @NonNull
  public final TextView logoutTV;

  @NonNull
  public final TextView msisdnTextTv;

  @NonNull
  public final TextView msisdnTv;

  @NonNull
  public final TextView myAccountTV;

  @NonNull
  public final TextView myListTV;

  @NonNull
  public final TextView privacyTV;

  /**
   * The only container among the fields; a view with this id of any class other than LinearLayout
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView rateusTV;

  @NonNull
  public final TextView subscriptionTV;

  @NonNull
  public final TextView versionTV;

  /**
   * Parameter order matches the single call in bind; every field is final, so this is the only
   * place any of them is set.
   */
  private FragmentMoreNewBinding(@NonNull ScrollView rootView, @NonNull TextView feedbackTV,
      @NonNull TextView helpTV, @NonNull TextView licenseTV, @NonNull View loginDividerView,
      @NonNull TextView logoutTV, @NonNull TextView msisdnTextTv, @NonNull TextView msisdnTv,
      @NonNull TextView myAccountTV, @NonNull TextView myListTV, @NonNull TextView privacyTV,
      @NonNull LinearLayout profileLayout, @NonNull TextView rateusTV,
      @NonNull TextView subscriptionTV, @NonNull TextView versionTV) {
    this.rootView = rootView;
    this.feedbackTV = feedbackTV;
    this.helpTV = helpTV;
    this.licenseTV = licenseTV;
    this.loginDividerView = loginDividerView;
    this.logoutTV = logoutTV;
    this.msisdnTextTv = msisdnTextTv;
    this.msisdnTv = msisdnTv;
    this.myAccountTV = myAccountTV;
    this.myListTV = myListTV;
    this.privacyTV = privacyTV;
    this.profileLayout = profileLayout;
    this.rateusTV = rateusTV;
    this.subscriptionTV = subscriptionTV;
    this.versionTV = versionTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout params declared on the XML root are not applied and nothing
   * is attached.
   */
  @NonNull
  public static FragmentMoreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout root itself instead of the parent, which is what
    // bind needs; attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_more_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreNewBinding bind(@NonNull View rootView) {
    // Example: if helpTV is absent, id holds R.id.helpTV at the break, feedbackTV was found, and
    // the twelve views after helpTV are never searched.
    int id;
    missingId: {
      id = R.id.feedbackTV;
      // findChildViewById is generic, so the TextView cast happens on this assignment: a view with
      // this id but of another class throws ClassCastException here instead of taking the break.
      TextView feedbackTV = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTV == null) {
        break missingId;
      }

      id = R.id.helpTV;
      TextView helpTV = ViewBindings.findChildViewById(rootView, id);
      if (helpTV == null) {
        break missingId;
      }

      id = R.id.licenseTV;
      TextView licenseTV = ViewBindings.findChildViewById(rootView, id);
      if (licenseTV == null) {
        break missingId;
      }

      id = R.id.loginDividerView;
      View loginDividerView = ViewBindings.findChildViewById(rootView, id);
      if (loginDividerView == null) {
        break missingId;
      }

      id = R.id.logoutTV;
      TextView logoutTV = ViewBindings.findChildViewById(rootView, id);
      if (logoutTV == null) {
        break missingId;
      }

      id = R.id.msisdnTextTv;
      TextView msisdnTextTv = ViewBindings.findChildViewById(rootView, id);
      if (msisdnTextTv == null) {
        break missingId;
      }

      id = R.id.msisdnTv;
      TextView msisdnTv = ViewBindings.findChildViewById(rootView, id);
      if (msisdnTv == null) {
        break missingId;
      }

      id = R.id.myAccountTV;
      TextView myAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (myAccountTV == null) {
        break missingId;
      }

      id = R.id.myListTV;
      TextView myListTV = ViewBindings.findChildViewById(rootView, id);
      if (myListTV == null) {
        break missingId;
      }

      id = R.id.privacyTV;
      TextView privacyTV = ViewBindings.findChildViewById(rootView, id);
      if (privacyTV == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.rateusTV;
      TextView rateusTV = ViewBindings.findChildViewById(rootView, id);
      if (rateusTV == null) {
        break missingId;
      }

      id = R.id.subscriptionTV;
      TextView subscriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTV == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = ViewBindings.findChildViewById(rootView, id);
      if (versionTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new FragmentMoreNewBinding((ScrollView) rootView, feedbackTV, helpTV, licenseTV,
          loginDividerView, logoutTV, msisdnTextTv, msisdnTv, myAccountTV, myListTV, privacyTV,
          profileLayout, rateusTV, subscriptionTV, versionTV);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and not caught here, so it passes out through both inflate
    // overloads to whatever code inflates the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
