/*
 * Dagger factory for InhalerInfoCreationRepository, which takes no dependencies, so a single
 * shared factory instance serves every caller.
 */
package com.callefen.aos.ui.interactor;

import dagger.internal.Factory;

public final class InhalerInfoCreationRepository_Factory implements Factory<InhalerInfoCreationRepository> {
  @Override
  public InhalerInfoCreationRepository get() {
    // Each call builds a new repository; only the factory object is shared.
    return newInstance();
  }

  public static InhalerInfoCreationRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InhalerInfoCreationRepository newInstance() {
    return new InhalerInfoCreationRepository();
  }

  /**
   * Class initialization creates INSTANCE the first time create() runs, which makes it lazy and
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final InhalerInfoCreationRepository_Factory INSTANCE = new InhalerInfoCreationRepository_Factory();
  }
}
