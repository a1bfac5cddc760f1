/*
 * Supplies GoalMapper instances to Dagger: every get builds a new mapper through newInstance, and
 * create returns the single factory object kept in InstanceHolder.
 */
package com.callefen.goal.repository;

import dagger.internal.Factory;

public final class GoalMapper_Factory implements Factory<GoalMapper> {
  @Override
  public GoalMapper get() {
    return newInstance();
  }

  public static GoalMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoalMapper newInstance() {
    return new GoalMapper();
  }

  private static final class InstanceHolder {
    private static final GoalMapper_Factory INSTANCE = new GoalMapper_Factory();
  }
}
