/*
 * Wraps the action bar layout, which has a ShapeableImageView and a TextView found by id under a
 * ConstraintLayout root. inflate builds the tree from R.layout.sessions_actionbar, adds it to a
 * parent only when asked, and passes it to bind. bind is the only caller of the private
 * constructor and fails on the first missing child, so no field is ever null. titleBar is the root
 * itself, not a child.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.prilera.v3.R;

public final class SessionsActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView profilePicImageView;

  /**
   * Same object as rootView; bind casts it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleTextView;

  private SessionsActionbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView profilePicImageView, @NonNull ConstraintLayout titleBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.profilePicImageView = profilePicImageView;
    this.titleBar = titleBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionsActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionsActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. The view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sessions_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionsActionbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The image view is checked before the title text, so when both are missing the message names
    // profilePicImageView.
    missingId: {
      id = R.id.profilePicImageView;
      ShapeableImageView profilePicImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImageView == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only after the image view was found, and before the title is
      // checked.
      ConstraintLayout titleBar = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SessionsActionbarBinding((ConstraintLayout) rootView, profilePicImageView, titleBar,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
