/*
 * Typed access to the location_info_window layout: a LinearLayout holding a title text view and a
 * snippet text view. inflate creates the views, adds them to a parent when asked, and passes the
 * root to bind. bind finds infoViewSnippet first and then infoViewTitle, throwing
 * NullPointerException naming whichever is missing first. The constructor is private, so a binding
 * exists only after both text views were found.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class LocationInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoViewSnippet;

  @NonNull
  public final TextView infoViewTitle;

  private LocationInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoViewSnippet, @NonNull TextView infoViewTitle) {
    this.rootView = rootView;
    this.infoViewSnippet = infoViewSnippet;
    this.infoViewTitle = infoViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static LocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have no container to produce params
    // for, so it comes back without any.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static LocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's layout params; it is never attached by the
    // inflater itself.
    View root = inflater.inflate(R.layout.location_info_window, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static LocationInfoWindowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.infoViewSnippet;
      TextView infoViewSnippet = ViewBindings.findChildViewById(rootView, id);
      if (infoViewSnippet == null) {
        break missingId;
      }

      id = R.id.infoViewTitle;
      TextView infoViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoViewTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type ends in ClassCastException here,
      // not in the missing-view path.
      return new LocationInfoWindowBinding((LinearLayout) rootView, infoViewSnippet, infoViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
