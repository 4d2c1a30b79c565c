/*
 * Supplies the NavDirections for action_splashFragment_to_loginFragment, which has no arguments;
 * the private constructor leaves the static factory as the only entry point.
 */
package com.prilera.v3.ui.main.splash;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment);
  }
}
