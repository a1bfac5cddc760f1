/*
 * Supplies InhalerOwnerRepository, which takes no dependencies, so create returns one shared
 * factory that holds no state. get still builds a new repository on every call.
 */
package com.callefen.aos.sync.feature.owner;

import dagger.internal.Factory;

public final class InhalerOwnerRepository_Factory implements Factory<InhalerOwnerRepository> {
  @Override
  public InhalerOwnerRepository get() {
    return newInstance();
  }

  public static InhalerOwnerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InhalerOwnerRepository newInstance() {
    return new InhalerOwnerRepository();
  }

  /**
   * INSTANCE is created on the first call to create, through JVM class initialization of this
   * holder.
   */
  private static final class InstanceHolder {
    private static final InhalerOwnerRepository_Factory INSTANCE = new InhalerOwnerRepository_Factory();
  }
}
