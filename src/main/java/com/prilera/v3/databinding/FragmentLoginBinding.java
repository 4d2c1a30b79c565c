/*
 * Gives typed access to the views of the fragment_login layout, whose root is a ConstraintLayout
 * holding the email and password fields, several buttons, an image and text views. inflate builds
 * the view tree and passes its root to bind. bind finds every required child by id and either
 * returns a binding with all fields set or throws. Callers read the public fields and use
 * getRoot() for the whole tree.
 */
package com.prilera.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilera.v3.R;

/** A view binding for {@link android.view.ViewGroup} or its subclass. */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The inflated layout root, reached only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextTextEmail;

  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final Button forgotButton;

  @NonNull
  public final Button forgottonPasswordButton;

  @NonNull
  public final Button forgottonUsernameButton;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageButton showPasswordButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this, after checking each view for null, so no field of a built binding is
   * null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextTextEmail, @NonNull EditText editTextTextPassword,
      @NonNull Button forgotButton, @NonNull Button forgottonPasswordButton,
      @NonNull Button forgottonUsernameButton, @NonNull ImageView imageView3,
      @NonNull Button registerButton, @NonNull ImageButton showPasswordButton,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.editTextTextEmail = editTextTextEmail;
    this.editTextTextPassword = editTextTextPassword;
    this.forgotButton = forgotButton;
    this.forgottonPasswordButton = forgottonPasswordButton;
    this.forgottonUsernameButton = forgottonUsernameButton;
    this.imageView3 = imageView3;
    this.registerButton = registerButton;
    this.showPasswordButton = showPasswordButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root rather than the parent, while a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  @SuppressWarnings("ConstantConditions")
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; success
    // leaves by the return inside, so that code runs only on a miss.
    missingId: {
      // id is set before each lookup so that after a break it still names the view not found;
      // lookups run in field order and stop at the first miss.
      id = R.id.editTextTextEmail;
      // findChildViewById infers its return type from the variable, so a view with this id but
      // another class fails with ClassCastException rather than yielding null.
      EditText editTextTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextTextPassword;
      EditText editTextTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPassword == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      Button forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.forgottonPasswordButton;
      Button forgottonPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottonPasswordButton == null) {
        break missingId;
      }

      id = R.id.forgottonUsernameButton;
      Button forgottonUsernameButton = ViewBindings.findChildViewById(rootView, id);
      if (forgottonUsernameButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.showPasswordButton;
      ImageButton showPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root itself is cast to ConstraintLayout
      // here.
      return new FragmentLoginBinding((ConstraintLayout) rootView, editTextTextEmail,
          editTextTextPassword, forgotButton, forgottonPasswordButton, forgottonUsernameButton,
          imageView3, registerButton, showPasswordButton, textView, textView2, versionTextView);
    }
    // For example, if the register button is absent, id still holds R.id.registerButton, and the
    // message ends in its resource name of the form package:id/registerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
