/*
 * Gives typed access to the fragment_profilepicupload layout: a ConstraintLayout root holding a
 * ShapeableImageView and an ImageButton. inflate builds the tree and passes its root to bind. bind
 * finds both children by id, reuses the root itself for the profilepicuploadRootLayout field, and
 * throws if either child is missing.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentProfilepicuploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView profilePicImageView;

  /**
   * Same object as rootView; bind fills it from the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout profilepicuploadRootLayout;

  @NonNull
  public final ImageButton uploadImageButton;

  private FragmentProfilepicuploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView profilePicImageView,
      @NonNull ConstraintLayout profilepicuploadRootLayout,
      @NonNull ImageButton uploadImageButton) {
    this.rootView = rootView;
    this.profilePicImageView = profilePicImageView;
    this.profilepicuploadRootLayout = profilepicuploadRootLayout;
    this.uploadImageButton = uploadImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfilepicuploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfilepicuploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root view is returned for bind, while parent still sets layout
    // parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profilepicupload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentProfilepicuploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so that on a miss the error below names this view.
      id = R.id.profilePicImageView;
      ShapeableImageView profilePicImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImageView == null) {
        break missingId;
      }

      // The root is reused directly because findChildViewById searches only below it; this step
      // sets no id, since it has no null case.
      ConstraintLayout profilepicuploadRootLayout = (ConstraintLayout) rootView;

      id = R.id.uploadImageButton;
      ImageButton uploadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageButton == null) {
        break missingId;
      }

      return new FragmentProfilepicuploadBinding((ConstraintLayout) rootView, profilePicImageView,
          profilepicuploadRootLayout, uploadImageButton);
    }
    // Example: with the image present but uploadImageButton absent, id holds
    // R.id.uploadImageButton at the break and the message ends in a name of the form
    // package:id/uploadImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
