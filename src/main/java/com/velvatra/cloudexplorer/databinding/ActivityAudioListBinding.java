/*
 * Turns the activity_audio_list layout into a typed holder: inflate builds the view tree, and bind
 * looks up the action bar, the empty-state image and the RecyclerView under the root. The private
 * constructor then stores those three views with the RelativeLayout root. Every route to an
 * instance passes through bind, so an instance always has all three views present.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * Binding for activity_audio_list, the songs of one album.
 */
public final class ActivityAudioListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvAudio;

  private ActivityAudioListBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvAudio) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imvEmpty = imvEmpty;
    this.rcvAudio = rcvAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // left to the addView below, which needs a non-null parent whenever attachToParent is true, or
    // it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs in order, and the first absent id leaves this block carrying that id. Only
    // that one is reported: with both imvEmpty and rcvAudio absent, the message names imvEmpty.
    missingId: {
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, R.id.imvEmpty);
      if (imvEmpty == null) {
        id = R.id.imvEmpty;
        break missingId;
      }
      RecyclerView rcvAudio = ViewBindings.findChildViewById(rootView, R.id.rcvAudio);
      if (rcvAudio == null) {
        id = R.id.rcvAudio;
        break missingId;
      }
      // The root cast comes only after all children are found, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityAudioListBinding((RelativeLayout) rootView, actionbar, imvEmpty, rcvAudio);
    }
    // getResourceName gives the package:type/entry form of the id, for example ending in
    // id/rcvAudio, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
