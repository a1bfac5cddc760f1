/*
 * Builds ImageMessageMapper objects for Dagger. Each get() hands the mapper a TaskStyleMapper
 * taken from the stored provider. Each create() call returns a new factory, and newInstance()
 * builds a mapper from a TaskStyleMapper the caller already holds.
 */
package com.callefen.todo.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageMessageMapper_Factory implements Factory<ImageMessageMapper> {
  private final Provider<TaskStyleMapper> taskStyleMapperProvider;

  public ImageMessageMapper_Factory(Provider<TaskStyleMapper> taskStyleMapperProvider) {
    this.taskStyleMapperProvider = taskStyleMapperProvider;
  }

  @Override
  public ImageMessageMapper get() {
    // The provider is asked again on every get(), so the provider's own scope decides whether
    // mappers share one TaskStyleMapper.
    return newInstance(taskStyleMapperProvider.get());
  }

  public static ImageMessageMapper_Factory create(
      Provider<TaskStyleMapper> taskStyleMapperProvider) {
    return new ImageMessageMapper_Factory(taskStyleMapperProvider);
  }

  public static ImageMessageMapper newInstance(TaskStyleMapper taskStyleMapper) {
    return new ImageMessageMapper(taskStyleMapper);
  }
}
