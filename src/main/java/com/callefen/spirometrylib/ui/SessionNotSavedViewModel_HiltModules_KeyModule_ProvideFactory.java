/*
 * Supplies the SessionNotSavedViewModel key string by calling
 * SessionNotSavedViewModel_HiltModules.KeyModule.provide and passing the result through
 * checkNotNullFromProvides. The factory holds no state, so create() returns one shared instance
 * created lazily.
 */
package com.callefen.spirometrylib.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionNotSavedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionNotSavedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SessionNotSavedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SessionNotSavedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionNotSavedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
