/*
 * Provides QuestionStyleMapper objects, which need no inputs. get returns a new mapper from
 * newInstance each time, while create reuses one factory.
 */
package com.callefen.question.repository.mapper;

import dagger.internal.Factory;

public final class QuestionStyleMapper_Factory implements Factory<QuestionStyleMapper> {
  @Override
  public QuestionStyleMapper get() {
    return newInstance();
  }

  public static QuestionStyleMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionStyleMapper newInstance() {
    return new QuestionStyleMapper();
  }

  /**
   * The holder's static field is initialized once, when create first reads it.
   */
  private static final class InstanceHolder {
    private static final QuestionStyleMapper_Factory INSTANCE = new QuestionStyleMapper_Factory();
  }
}
