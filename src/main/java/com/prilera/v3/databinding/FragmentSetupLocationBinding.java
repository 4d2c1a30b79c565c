/*
 * Binds a setup screen layout with the same five children as the image-text setup binding: a
 * background image, next and skip buttons, and two text views under a ConstraintLayout root. The
 * two classes differ only in the layout resource they inflate. Either inflate method builds the
 * tree and passes its root to bind. bind looks up each child by id and constructs the binding only
 * when all are present; otherwise it stops at the first absent id and reports it in a
 * NullPointerException.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

public final class FragmentSetupLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Stores references only; bind, its only caller, has already guaranteed that every argument is
   * non-null.
   */
  private FragmentSetupLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull Button nextButton,
      @NonNull Button skipButton, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, container-dependent layout attributes on the root are not turned into layout
    // params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root. With true it would return parent, and
    // bind would search from and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_setup_location, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches below rootView. A view with the right id but an unrelated class fails
      // with ClassCastException at this assignment instead of producing the missing-view message.
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast of rootView here is the last check,
      // and it throws ClassCastException for a root of another type.
      return new FragmentSetupLocationBinding((ConstraintLayout) rootView, backgroundImageView,
          nextButton, skipButton, textView3, textView4);
    }
    // getResourceName turns the int id back into its full resource name, so a layout lacking the
    // skip button yields a message ending in id/skipButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
