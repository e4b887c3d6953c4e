package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;

/**
 * Holds the views of R.layout.activity_info that InfoActivity reads through the binding. The
 * toolbar views pageTitle and backBtn and the text view tv_info are in the same layout but are
 * looked up by InfoActivity with findViewById, so they have no fields here.
 */
public final class ActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceApi;

  @NonNull
  public final TextView deviceBrand;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceVersion;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final LinearLayout llAppinfo;

  @NonNull
  public final ProgressBar progressBarMain;

  private ActivityInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceApi,
      @NonNull TextView deviceBrand, @NonNull TextView deviceModel, @NonNull TextView deviceVersion,
      @NonNull TextView errorTv, @NonNull LinearLayout llAppinfo,
      @NonNull ProgressBar progressBarMain) {
    this.rootView = rootView;
    this.deviceApi = deviceApi;
    this.deviceBrand = deviceBrand;
    this.deviceModel = deviceModel;
    this.deviceVersion = deviceVersion;
    this.errorTv = errorTv;
    this.llAppinfo = llAppinfo;
    this.progressBarMain = progressBarMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent gives layout params only. It is added below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A break leaves it naming the first view that was not found.
    missingId: {
      // The device_* ids keep an upper-case letter after the underscore. The fields are their
      // camel-case forms.
      id = R.id.device_Api;
      TextView deviceApi = ViewBindings.findChildViewById(rootView, id);
      if (deviceApi == null) {
        break missingId;
      }

      id = R.id.device_Brand;
      TextView deviceBrand = ViewBindings.findChildViewById(rootView, id);
      if (deviceBrand == null) {
        break missingId;
      }

      id = R.id.device_Model;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.device_Version;
      TextView deviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersion == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      // ll_appinfo wraps the four device_* rows. It starts hidden in the layout.
      id = R.id.ll_appinfo;
      LinearLayout llAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (llAppinfo == null) {
        break missingId;
      }

      id = R.id.progressBarMain;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityInfoBinding((LinearLayout) rootView, deviceApi, deviceBrand, deviceModel,
          deviceVersion, errorTv, llAppinfo, progressBarMain);
    }
    // Reached only through a break. The id of the view that was not found becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
