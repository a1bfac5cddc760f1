/*
 * Builds TaskListMapper objects for Dagger. Each get() passes the mapper a TaskStyleMapper drawn
 * from the stored provider. create() returns a new factory on every call, and newInstance() skips
 * the provider entirely.
 */
package com.callefen.todo.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListMapper_Factory implements Factory<TaskListMapper> {
  private final Provider<TaskStyleMapper> taskStyleMapperProvider;

  public TaskListMapper_Factory(Provider<TaskStyleMapper> taskStyleMapperProvider) {
    this.taskStyleMapperProvider = taskStyleMapperProvider;
  }

  @Override
  public TaskListMapper get() {
    // The provider is queried on every get(), so sharing of the TaskStyleMapper follows that
    // provider's scope.
    return newInstance(taskStyleMapperProvider.get());
  }

  public static TaskListMapper_Factory create(
      Provider<TaskStyleMapper> taskStyleMapperProvider) {
    return new TaskListMapper_Factory(taskStyleMapperProvider);
  }

  public static TaskListMapper newInstance(TaskStyleMapper taskStyleMapper) {
    return new TaskListMapper(taskStyleMapper);
  }
}
