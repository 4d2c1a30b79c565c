/*
 * Binds a setup screen layout with a background image, two text views and a next button under a
 * ConstraintLayout root. Either inflate method creates the tree and passes its root to bind. bind
 * fetches the four children by id in a fixed order and builds the binding only when all exist; the
 * first absent id ends in a NullPointerException naming it. Unlike the image-text and location
 * setup bindings, this one has no skipButton field and does not look one up.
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

public final class FragmentSetupEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Stores references only; bind, the only caller, has already checked every argument for null.
   */
  private FragmentSetupEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull Button nextButton,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.nextButton = nextButton;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params at inflation; whoever adds it to a
    // container later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_setup_end, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupEndBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The text views are checked after nextButton, so a layout lacking both the button and a
      // text view reports nextButton.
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

      // The root cast comes last, so a wrong root type surfaces only after every child was found.
      return new FragmentSetupEndBinding((ConstraintLayout) rootView, backgroundImageView,
          nextButton, textView3, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
