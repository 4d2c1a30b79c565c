/*
 * Binds a sessions screen layout whose ConstraintLayout root holds a RecyclerView and a
 * SwipeRefreshLayout. The inflate methods create the tree and hand its root to bind. bind looks up
 * the two children by id and builds the binding only if both are present; otherwise it throws
 * naming the absent id. The root is reachable both through getRoot and through sessionsRoot, and
 * these are the same object.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class FragmentSessionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind fills this from the root itself instead of a child lookup, so it can never be the absent
   * view reported by bind.
   */
  @NonNull
  public final ConstraintLayout sessionsRoot;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentSessionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout sessionsRoot,
      @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sessionsRoot = sessionsRoot;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than parent; attaching
    // happens below when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs before the swiperefresh check, so a root that is not a ConstraintLayout
      // throws ClassCastException even when swiperefresh is also absent.
      ConstraintLayout sessionsRoot = (ConstraintLayout) rootView;

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      return new FragmentSessionsBinding((ConstraintLayout) rootView, recyclerView, sessionsRoot,
          swiperefresh);
    }
    // Only recyclerView or swiperefresh can be named here, since sessionsRoot involves no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
