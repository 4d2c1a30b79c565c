/*
 * Binds a setup screen layout holding a background image, two text views, and both a next and a
 * skip button under a ConstraintLayout root. The inflate methods create the tree and pass the root
 * to bind. bind fetches the five children by id and returns a binding only once every one is
 * found; otherwise it throws a NullPointerException naming the first absent id. Its fields and
 * lookups match those of the location setup binding; only the inflated layout resource differs.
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

public final class FragmentSetupImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final Button nextButton;

  /**
   * Required like the other children, so a layout without a view under this id cannot be bound by
   * this class.
   */
  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Stores references only, with no checks; the non-null guarantees come from bind.
   */
  private FragmentSetupImageTextBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSetupImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the new root rather than parent and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.fragment_setup_image_text, parent, false);
    if (attachToParent) {
      // Throws on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupImageTextBinding bind(@NonNull View rootView) {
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

      // skipButton is checked between nextButton and textView3; this order decides which id the
      // exception reports when several are absent.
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

      // Argument order matters: nextButton and skipButton share the Button type, as do textView3
      // and textView4, so a swap would compile and wire the wrong views.
      return new FragmentSetupImageTextBinding((ConstraintLayout) rootView, backgroundImageView,
          nextButton, skipButton, textView3, textView4);
    }
    // Resolves the id to text such as "com.prilera.v3:id/textView3" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
