/*
 * Gives typed access to a message panel's title text, body text and button, all children of a
 * ConstraintLayout root. inflate builds the tree from R.layout.slideup_message, can add it to a
 * parent, and hands it to bind. bind finds each child by id in the order body, button, title, and
 * builds the binding only when all three exist. No field in this class refers to the root except
 * rootView.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class SlideupMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageBodyTextView;

  @NonNull
  public final Button messageButton;

  @NonNull
  public final TextView messageTitleTextView;

  private SlideupMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageBodyTextView, @NonNull Button messageButton,
      @NonNull TextView messageTitleTextView) {
    this.rootView = rootView;
    this.messageBodyTextView = messageBodyTextView;
    this.messageButton = messageButton;
    this.messageTitleTextView = messageTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no params from a container, and the view stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slideup_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideupMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If the body is found but the button is missing, id equals R.id.messageButton at the break.
    // The thrown message names the button, even when the title is missing as well.
    missingId: {
      id = R.id.messageBodyTextView;
      TextView messageBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageBodyTextView == null) {
        break missingId;
      }

      id = R.id.messageButton;
      Button messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.messageTitleTextView;
      TextView messageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleTextView == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only after all three children were found.
      return new SlideupMessageBinding((ConstraintLayout) rootView, messageBodyTextView,
          messageButton, messageTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
