/*
 * Declares the hook through which Dagger injects fields into AriaFirebaseMessagingService.
 */
package com.callefen.aria.feature.push.service;

public interface AriaFirebaseMessagingService_GeneratedInjector {
  void injectAriaFirebaseMessagingService(AriaFirebaseMessagingService ariaFirebaseMessagingService);
}
