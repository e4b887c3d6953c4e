/*
 * Binds the activity_player layout to typed fields, giving code direct access to its player view,
 * episode spinner, rating bar, similar-content list and the other views. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated root to bind.
 * Both paths end in bind, which finds every required view in a fixed order and hands them to the
 * private constructor. The root must be a ConstraintLayout, and a missing required child stops
 * binding with a NullPointerException naming that view's resource. Because the fields are final, a
 * built instance keeps the views it found and never looks them up again.
 */
package com.velmera.robiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmera.robiscreen.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; when built by bind it is the
   * same object as linearLayout5.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner allEpisodesSP;

  @NonNull
  public final ImageView backBtnIv;

  @NonNull
  public final ImageView commentIV;

  @NonNull
  public final NestedScrollView contentLayoutRL;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not found by a child lookup: bind fills this with the root view itself, so it always refers to
   * the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final ImageView mylistIV;

  @NonNull
  public final TextView playTv;

  /**
   * ExoPlayer's styled player view; the binding only holds the reference, and setting up a player
   * is left to the caller.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView previewIV;

  @NonNull
  public final TextView productionHouse;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RatingBar rateBarRB;

  @NonNull
  public final LinearLayout ratingBarLayout;

  @NonNull
  public final RecyclerView recyclerViewSI;

  @NonNull
  public final RoundedImageView roundedIV;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView similarContentTv;

  @NonNull
  public final TextView videoTitele;

  /**
   * Typed as a plain View, so any widget with the view4 id satisfies the lookup in bind.
   */
  @NonNull
  public final View view4;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner allEpisodesSP,
      @NonNull ImageView backBtnIv, @NonNull ImageView commentIV,
      @NonNull NestedScrollView contentLayoutRL, @NonNull TextView contentType,
      @NonNull TextView duration, @NonNull ImageView imageView6, @NonNull TextView info,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout linearLayout5,
      @NonNull ImageView mylistIV, @NonNull TextView playTv, @NonNull StyledPlayerView playerView,
      @NonNull ImageView previewIV, @NonNull TextView productionHouse,
      @NonNull ProgressBar progressBarMain, @NonNull RatingBar rateBarRB,
      @NonNull LinearLayout ratingBarLayout, @NonNull RecyclerView recyclerViewSI,
      @NonNull RoundedImageView roundedIV, @NonNull ImageView shareIv,
      @NonNull TextView similarContentTv, @NonNull TextView videoTitele, @NonNull View view4) {
    this.rootView = rootView;
    this.allEpisodesSP = allEpisodesSP;
    this.backBtnIv = backBtnIv;
    this.commentIV = commentIV;
    this.contentLayoutRL = contentLayoutRL;
    this.contentType = contentType;
    this.duration = duration;
    this.imageView6 = imageView6;
    this.info = info;
    this.linearLayout = linearLayout;
    this.linearLayout5 = linearLayout5;
    this.mylistIV = mylistIV;
    this.playTv = playTv;
    this.playerView = playerView;
    this.previewIV = previewIV;
    this.productionHouse = productionHouse;
    this.progressBarMain = progressBarMain;
    this.rateBarRB = rateBarRB;
    this.ratingBarLayout = ratingBarLayout;
    this.recyclerViewSI = recyclerViewSI;
    this.roundedIV = roundedIV;
    this.shareIv = shareIv;
    this.similarContentTv = similarContentTv;
    this.videoTitele = videoTitele;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout params
    // here; the actual attach happens below through addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id in the order of the fields, stopping at the first one not
   * found. The id variable always holds the id being checked, so after a break it names the
   * missing view. Example: if playTv is absent, the lookups from allEpisodesSP through mylistIV
   * succeed, id is R.id.playTv at the break, and the thrown message ends with the resource name of
   * playTv.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // The success path returns from inside this block, so the code after it runs only through a
    // break.
    missingId: {
      id = R.id.allEpisodesSP;
      Spinner allEpisodesSP = ViewBindings.findChildViewById(rootView, id);
      if (allEpisodesSP == null) {
        break missingId;
      }

      id = R.id.backBtnIv;
      ImageView backBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (backBtnIv == null) {
        break missingId;
      }

      id = R.id.commentIV;
      ImageView commentIV = ViewBindings.findChildViewById(rootView, id);
      if (commentIV == null) {
        break missingId;
      }

      id = R.id.contentLayoutRL;
      NestedScrollView contentLayoutRL = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutRL == null) {
        break missingId;
      }

      id = R.id.contentType;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root carries this view's id, so it is taken by casting rootView rather than by a
      // lookup, and no missing-view check applies to it.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      id = R.id.mylistIV;
      ImageView mylistIV = ViewBindings.findChildViewById(rootView, id);
      if (mylistIV == null) {
        break missingId;
      }

      id = R.id.playTv;
      TextView playTv = ViewBindings.findChildViewById(rootView, id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previewIV;
      ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.productionHouse;
      TextView productionHouse = ViewBindings.findChildViewById(rootView, id);
      if (productionHouse == null) {
        break missingId;
      }

      id = R.id.progressBarMain;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.rateBarRB;
      RatingBar rateBarRB = ViewBindings.findChildViewById(rootView, id);
      if (rateBarRB == null) {
        break missingId;
      }

      id = R.id.ratingBarLayout;
      LinearLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewSI;
      RecyclerView recyclerViewSI = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSI == null) {
        break missingId;
      }

      id = R.id.roundedIV;
      RoundedImageView roundedIV = ViewBindings.findChildViewById(rootView, id);
      if (roundedIV == null) {
        break missingId;
      }

      id = R.id.shareIv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.similarContentTv;
      TextView similarContentTv = ViewBindings.findChildViewById(rootView, id);
      if (similarContentTv == null) {
        break missingId;
      }

      id = R.id.videoTitele;
      TextView videoTitele = ViewBindings.findChildViewById(rootView, id);
      if (videoTitele == null) {
        break missingId;
      }

      id = R.id.view4;
      // A failure here is the last possible break; past it, all 24 looked-up children are known to
      // be non-null.
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, after all children were found.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, allEpisodesSP, backBtnIv,
          commentIV, contentLayoutRL, contentType, duration, imageView6, info, linearLayout,
          linearLayout5, mylistIV, playTv, playerView, previewIV, productionHouse, progressBarMain,
          rateBarRB, ratingBarLayout, recyclerViewSI, roundedIV, shareIv, similarContentTv,
          videoTitele, view4);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
