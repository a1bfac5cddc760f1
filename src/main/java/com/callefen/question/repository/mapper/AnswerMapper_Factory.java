/*
 * Supplies AnswerMapper objects that need no dependencies. Each get builds a new mapper through
 * newInstance, and create returns a single factory instance.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

public final class AnswerMapper_Factory implements Factory<AnswerMapper> {
  @Override
  public AnswerMapper get() {
    return newInstance();
  }

  public static AnswerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnswerMapper newInstance() {
    return new AnswerMapper();
  }

  /**
   * The holder delays building that factory until create is first used.
   */
  private static final class InstanceHolder {
    private static final AnswerMapper_Factory INSTANCE = new AnswerMapper_Factory();
  }
}
