/*
 * Supplies the NavDirections for action_register_to_setupScreens, which has no arguments; the
 * private constructor leaves the static factory as the only entry point.
 */
package com.prilera.v3.ui.main.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class RegisternewuserDirections {
  private RegisternewuserDirections() {
  }

  @NonNull
  public static NavDirections actionRegisterToSetupScreens() {
    return new ActionOnlyNavDirections(R.id.action_register_to_setupScreens);
  }
}
