/*
 * Holds typed references to the views of one session row, looking each child up once by id so
 * callers do not search the tree again. Callers get an instance from inflate, which builds the
 * view tree and can add it to a parent, or from bind on a root that is already inflated. Both
 * paths end in bind, the only caller of the private constructor. bind checks the six children in a
 * fixed order and throws on the first one that is absent, so a finished instance never holds a
 * null view. The rootView and rowLayout fields point to the same RelativeLayout.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class SessionRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton calImageButton;

  @NonNull
  public final TextView completeTextView;

  @NonNull
  public final TextView joinTextView;

  @NonNull
  public final TextView projectDateTextView;

  @NonNull
  public final TextView projectTimeTextView;

  @NonNull
  public final TextView projectTitleTextView;

  /**
   * This is the root view itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final RelativeLayout rowLayout;

  private SessionRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton calImageButton, @NonNull TextView completeTextView,
      @NonNull TextView joinTextView, @NonNull TextView projectDateTextView,
      @NonNull TextView projectTimeTextView, @NonNull TextView projectTitleTextView,
      @NonNull RelativeLayout rowLayout) {
    this.rootView = rootView;
    this.calImageButton = calImageButton;
    this.completeTextView = completeTextView;
    this.joinTextView = joinTextView;
    this.projectDateTextView = projectDateTextView;
    this.projectTimeTextView = projectTimeTextView;
    this.projectTitleTextView = projectTitleTextView;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes get no params from a container, and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build params for that parent from the root's
    // layout attributes. Adding is left to the step below, so the view is added at most once.
    View root = inflater.inflate(R.layout.session_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if calImageButton and completeTextView are found but joinTextView is not, id still
    // holds R.id.joinTextView when the break runs. The message below then names that id, even if
    // later views are missing too.
    missingId: {
      id = R.id.calImageButton;
      ImageButton calImageButton = ViewBindings.findChildViewById(rootView, id);
      if (calImageButton == null) {
        break missingId;
      }

      id = R.id.completeTextView;
      TextView completeTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeTextView == null) {
        break missingId;
      }

      id = R.id.joinTextView;
      TextView joinTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinTextView == null) {
        break missingId;
      }

      id = R.id.projectDateTextView;
      TextView projectDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectDateTextView == null) {
        break missingId;
      }

      id = R.id.projectTimeTextView;
      TextView projectTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectTimeTextView == null) {
        break missingId;
      }

      id = R.id.projectTitleTextView;
      TextView projectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectTitleTextView == null) {
        break missingId;
      }

      // This cast works only when the bound root is a RelativeLayout. Any other view type throws
      // ClassCastException here, after all six children were found.
      RelativeLayout rowLayout = (RelativeLayout) rootView;

      return new SessionRowItemBinding((RelativeLayout) rootView, calImageButton, completeTextView,
          joinTextView, projectDateTextView, projectTimeTextView, projectTitleTextView, rowLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
