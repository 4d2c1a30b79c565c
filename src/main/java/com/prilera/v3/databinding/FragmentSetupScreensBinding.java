/*
 * Gives typed access to the fragment_setup_screens layout: a FrameLayout root holding one
 * FragmentContainerView, which SetupScreens fills with its pages. inflate creates the tree and
 * hands the root to bind. bind finds the container under the root or throws NullPointerException
 * carrying the container's resource name. A root of any type other than FrameLayout fails bind's
 * cast with ClassCastException.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentSetupScreensBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView setupPageContainer;

  private FragmentSetupScreensBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView setupPageContainer) {
    this.rootView = rootView;
    this.setupPageContainer = setupPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentSetupScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root
    // comes back without params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentSetupScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so parent is only needed here for layout params.
    View root = inflater.inflate(R.layout.fragment_setup_screens, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentSetupScreensBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.setupPageContainer;
      FragmentContainerView setupPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (setupPageContainer == null) {
        break missingId;
      }

      // This line is reached only when the container was found; the cast assumes the layout's root
      // is a FrameLayout.
      return new FragmentSetupScreensBinding((FrameLayout) rootView, setupPageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
