/*
 * Supplies the NavDirections for action_forgotpassword_to_loginFragment, which has no arguments;
 * the private constructor leaves the static factory as the only entry point.
 */
package com.prilera.v3.ui.main.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class ForgotpasswordDirections {
  private ForgotpasswordDirections() {
  }

  @NonNull
  public static NavDirections actionForgotpasswordToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgotpassword_to_loginFragment);
  }
}
