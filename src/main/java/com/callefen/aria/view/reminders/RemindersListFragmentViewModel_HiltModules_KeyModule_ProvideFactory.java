/*
 * Wraps KeyModule.provide as a Dagger Factory<String>. get() and the static provide() both return
 * the view model key after Preconditions.checkNotNullFromProvides rejects null. create returns one
 * shared instance.
 */
package com.callefen.aria.view.reminders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemindersListFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemindersListFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemindersListFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built lazily and thread-safely, because the JVM initializes this holder class on
   * the first create call.
   */
  private static final class InstanceHolder {
    private static final RemindersListFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemindersListFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
