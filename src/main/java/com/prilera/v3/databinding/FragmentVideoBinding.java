/*
 * Binds the fragment_video layout to twelve typed view fields plus its ConstraintLayout root. The
 * views include two Twilio VideoViews for local and remote video, the chat container and its
 * buttons, the session controls, the status and timer texts, and a guideline. inflate builds the
 * tree and passes its root to bind. bind checks every view in a fixed order and throws
 * NullPointerException naming the first one missing. All fields are final, so each binding stays
 * tied to the single view tree it was bound from.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.twilio.video.VideoView;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView chatFragmentContainer;

  @NonNull
  public final ImageButton chatImageButton;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final VideoView localVideo;

  @NonNull
  public final ImageView messageNotification;

  @NonNull
  public final ImageView notConnectedImageView;

  @NonNull
  public final Guideline portraitGuideline;

  @NonNull
  public final VideoView remoteVideo;

  @NonNull
  public final MaterialButton startSessionButton;

  @NonNull
  public final ImageButton switchCameraButton;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final TextView videoStatusTextView;

  /**
   * The constructor is private, so instances come only from bind, and only after every view has
   * been found.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView chatFragmentContainer, @NonNull ImageButton chatImageButton,
      @NonNull ImageButton closeImageButton, @NonNull VideoView localVideo,
      @NonNull ImageView messageNotification, @NonNull ImageView notConnectedImageView,
      @NonNull Guideline portraitGuideline, @NonNull VideoView remoteVideo,
      @NonNull MaterialButton startSessionButton, @NonNull ImageButton switchCameraButton,
      @NonNull TextView timerTextView, @NonNull TextView videoStatusTextView) {
    this.rootView = rootView;
    this.chatFragmentContainer = chatFragmentContainer;
    this.chatImageButton = chatImageButton;
    this.closeImageButton = closeImageButton;
    this.localVideo = localVideo;
    this.messageNotification = messageNotification;
    this.notConnectedImageView = notConnectedImageView;
    this.portraitGuideline = portraitGuideline;
    this.remoteVideo = remoteVideo;
    this.startSessionButton = startSessionButton;
    this.switchCameraButton = switchCameraButton;
    this.timerTextView = timerTextView;
    this.videoStatusTextView = videoStatusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater never attaches, so the root is attached
    // below just when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, a layout missing both
    // timerTextView and chatImageButton reports only chatImageButton, because that one is checked
    // first.
    missingId: {
      id = R.id.chatFragmentContainer;
      FragmentContainerView chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.chatImageButton;
      ImageButton chatImageButton = ViewBindings.findChildViewById(rootView, id);
      if (chatImageButton == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      // The layout IDs local_video and remote_video use underscores, while their fields are
      // localVideo and remoteVideo.
      id = R.id.local_video;
      VideoView localVideo = ViewBindings.findChildViewById(rootView, id);
      if (localVideo == null) {
        break missingId;
      }

      id = R.id.messageNotification;
      ImageView messageNotification = ViewBindings.findChildViewById(rootView, id);
      if (messageNotification == null) {
        break missingId;
      }

      id = R.id.notConnectedImageView;
      ImageView notConnectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (notConnectedImageView == null) {
        break missingId;
      }

      id = R.id.portraitGuideline;
      // A Guideline is a ConstraintLayout helper view, yet bind requires it like any other child.
      Guideline portraitGuideline = ViewBindings.findChildViewById(rootView, id);
      if (portraitGuideline == null) {
        break missingId;
      }

      id = R.id.remote_video;
      VideoView remoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideo == null) {
        break missingId;
      }

      id = R.id.startSessionButton;
      MaterialButton startSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      ImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.videoStatusTextView;
      TextView videoStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all twelve lookups succeed, so a
      // wrong root type shows up as ClassCastException rather than as a missing ID.
      return new FragmentVideoBinding((ConstraintLayout) rootView, chatFragmentContainer,
          chatImageButton, closeImageButton, localVideo, messageNotification, notConnectedImageView,
          portraitGuideline, remoteVideo, startSessionButton, switchCameraButton, timerTextView,
          videoStatusTextView);
    }
    // getResourceName returns the package, type and entry, such as com.prilera.v3:id/remote_video,
    // so the message shows the readable ID instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
