/*
 * Provides two navigation actions out of the sessions fragment, one to profile and one to
 * videoFragment, and neither takes arguments. Each is wrapped in a new ActionOnlyNavDirections,
 * and the private constructor prevents instances.
 */
package com.prilera.v3.ui.main.sessions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.prilera.v3.R;

public class SessionsFragmentDirections {
  private SessionsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSessionsFragmentToProfile() {
    return new ActionOnlyNavDirections(R.id.action_sessionsFragment_to_profile);
  }

  @NonNull
  public static NavDirections actionSessionsFragmentToVideoFragment() {
    return new ActionOnlyNavDirections(R.id.action_sessionsFragment_to_videoFragment);
  }
}
