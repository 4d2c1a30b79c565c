/*
 * Collects five navigation actions out of the login fragment, to home, register, forgotuser,
 * forgotpassword and setupScreens, none of which take arguments. Each static factory wraps one
 * action id in a new ActionOnlyNavDirections, so every call returns a separate object. The private
 * constructor leaves the factories as the only entry point.
 */
package com.prilera.v3.ui.main.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginFragmentToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_homeFragment);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToRegister() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_register);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToForgotuser() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotuser);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToForgotpassword() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotpassword);
  }

  @NonNull
  public static NavDirections actionLoginFragmentToSetupScreens() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_setupScreens);
  }
}
