/*
 * Declares the hook Dagger uses to inject members into HubUserVerificationActivity.
 */
package com.callefen.aria.feature.hub;

public interface HubUserVerificationActivity_GeneratedInjector {
  void injectHubUserVerificationActivity(HubUserVerificationActivity hubUserVerificationActivity);
}
