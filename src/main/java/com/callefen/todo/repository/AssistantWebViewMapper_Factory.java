/*
 * Supplies AssistantWebViewMapper objects for Dagger injection. create() returns one shared
 * factory that InstanceHolder builds on first use, and each get() returns a new mapper that needs
 * no dependencies.
 */
package com.callefen.todo.repository;

import dagger.internal.Factory;

public final class AssistantWebViewMapper_Factory implements Factory<AssistantWebViewMapper> {
  @Override
  public AssistantWebViewMapper get() {
    return newInstance();
  }

  public static AssistantWebViewMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssistantWebViewMapper newInstance() {
    return new AssistantWebViewMapper();
  }

  private static final class InstanceHolder {
    private static final AssistantWebViewMapper_Factory INSTANCE = new AssistantWebViewMapper_Factory();
  }
}
