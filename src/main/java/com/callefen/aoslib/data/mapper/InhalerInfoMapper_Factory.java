/*
 * Supplies InhalerInfoMapper instances, which need no dependencies. create returns one shared
 * factory, while get and newInstance build a fresh mapper on every call.
 */
package com.callefen.aoslib.data.mapper;

import dagger.internal.Factory;

public final class InhalerInfoMapper_Factory implements Factory<InhalerInfoMapper> {
  @Override
  public InhalerInfoMapper get() {
    return newInstance();
  }

  public static InhalerInfoMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InhalerInfoMapper newInstance() {
    return new InhalerInfoMapper();
  }

  private static final class InstanceHolder {
    private static final InhalerInfoMapper_Factory INSTANCE = new InhalerInfoMapper_Factory();
  }
}
