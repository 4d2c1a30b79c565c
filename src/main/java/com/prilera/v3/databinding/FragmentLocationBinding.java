/*
 * Exposes the fragment_location layout, whose root view is itself a FragmentContainerView, as a
 * binding object. inflate builds the layout and hands it to bind, which needs no child lookups and
 * only checks for null and casts.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentLocationBinding implements ViewBinding {
  /**
   * Same object as rootView, since the layout's root is this container.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  private final FragmentContainerView rootView;

  private FragmentLocationBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout parameters but returns the
    // layout root, not the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class fails here with ClassCastException.
    FragmentContainerView map = (FragmentContainerView) rootView;

    return new FragmentLocationBinding((FragmentContainerView) rootView, map);
  }
}
