/*
 * Supplies the WriteJournalViewModel key string to Dagger as a Factory. create() hands back one
 * shared instance with no state, and both get() and the static provide() return
 * KeyModule.provide().
 */
package com.callefen.reward.action.journal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WriteJournalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WriteJournalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key never
    // enters the key set.
    return Preconditions.checkNotNullFromProvides(WriteJournalViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on its first access, so the single instance is created
   * lazily the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final WriteJournalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WriteJournalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
