/*
 * Supplies the NavDirections for action_forgotuser_to_loginFragment, which has no arguments; the
 * private constructor leaves the static factory as the only entry point.
 */
package com.prilera.v3.ui.main.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class ForgotuserDirections {
  private ForgotuserDirections() {
  }

  @NonNull
  public static NavDirections actionForgotuserToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgotuser_to_loginFragment);
  }
}
