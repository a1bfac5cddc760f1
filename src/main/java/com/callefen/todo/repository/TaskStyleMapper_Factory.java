/*
 * Supplies TaskStyleMapper objects for Dagger injection. create() returns a single factory that
 * InstanceHolder builds on first use, and each get() makes a new mapper.
 */
package com.callefen.todo.repository;

import dagger.internal.Factory;

public final class TaskStyleMapper_Factory implements Factory<TaskStyleMapper> {
  @Override
  public TaskStyleMapper get() {
    return newInstance();
  }

  public static TaskStyleMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TaskStyleMapper newInstance() {
    return new TaskStyleMapper();
  }

  private static final class InstanceHolder {
    private static final TaskStyleMapper_Factory INSTANCE = new TaskStyleMapper_Factory();
  }
}
