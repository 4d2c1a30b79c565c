/*
 * Supplies the NavDirections for action_setupScreens_to_sessionsFragment, which has no arguments;
 * the private constructor leaves the static factory as the only entry point.
 */
package com.prilera.v3.ui.main.walkthrough;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class SetupScreensDirections {
  private SetupScreensDirections() {
  }

  @NonNull
  public static NavDirections actionSetupScreensToSessionsFragment() {
    return new ActionOnlyNavDirections(R.id.action_setupScreens_to_sessionsFragment);
  }
}
