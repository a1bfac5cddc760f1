/*
 * Builds ScoreMapper objects, which need no dependencies; create() returns one lazily initialized
 * shared factory, and each get() returns a new ScoreMapper.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

public final class ScoreMapper_Factory implements Factory<ScoreMapper> {
  @Override
  public ScoreMapper get() {
    return newInstance();
  }

  public static ScoreMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScoreMapper newInstance() {
    return new ScoreMapper();
  }

  private static final class InstanceHolder {
    private static final ScoreMapper_Factory INSTANCE =
        new ScoreMapper_Factory();
  }
}
