/*
 * Builds a HomeSectionMapper for Dagger out of five narrower mappers: CallToActionMapper,
 * TaskListMapper, ImageMessageMapper, AssistantWebViewMapper and GoalMapper. The providers are
 * stored when the factory is made. Each get draws one instance from every provider and passes them
 * in that order to newInstance, which calls the HomeSectionMapper constructor.
 * HomeRepository_Factory takes a HomeSectionMapper provider, which is the type this factory
 * produces.
 */
package com.callefen.home.repository;

import com.callefen.goal.repository.GoalMapper;
import com.callefen.todo.repository.AssistantWebViewMapper;
import com.callefen.todo.repository.ImageMessageMapper;
import com.callefen.todo.repository.TaskListMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeSectionMapper_Factory implements Factory<HomeSectionMapper> {
  private final Provider<CallToActionMapper> callToActionMapperProvider;

  private final Provider<TaskListMapper> taskListMapperProvider;

  private final Provider<ImageMessageMapper> imageMessageMapperProvider;

  private final Provider<AssistantWebViewMapper> assistantWebViewMapperProvider;

  /**
   * GoalMapper comes from the goal repository package, and GoalMapper_Factory builds it without
   * arguments.
   */
  private final Provider<GoalMapper> goalMapperProvider;

  public HomeSectionMapper_Factory(Provider<CallToActionMapper> callToActionMapperProvider,
      Provider<TaskListMapper> taskListMapperProvider,
      Provider<ImageMessageMapper> imageMessageMapperProvider,
      Provider<AssistantWebViewMapper> assistantWebViewMapperProvider,
      Provider<GoalMapper> goalMapperProvider) {
    this.callToActionMapperProvider = callToActionMapperProvider;
    this.taskListMapperProvider = taskListMapperProvider;
    this.imageMessageMapperProvider = imageMessageMapperProvider;
    this.assistantWebViewMapperProvider = assistantWebViewMapperProvider;
    this.goalMapperProvider = goalMapperProvider;
  }

  @Override
  public HomeSectionMapper get() {
    // Each call resolves all five providers. With unscoped providers, such as the argument-free
    // mapper factories, each get yields new sub-mapper instances as well as a new
    // HomeSectionMapper.
    return newInstance(callToActionMapperProvider.get(), taskListMapperProvider.get(), imageMessageMapperProvider.get(), assistantWebViewMapperProvider.get(), goalMapperProvider.get());
  }

  public static HomeSectionMapper_Factory create(
      Provider<CallToActionMapper> callToActionMapperProvider,
      Provider<TaskListMapper> taskListMapperProvider,
      Provider<ImageMessageMapper> imageMessageMapperProvider,
      Provider<AssistantWebViewMapper> assistantWebViewMapperProvider,
      Provider<GoalMapper> goalMapperProvider) {
    return new HomeSectionMapper_Factory(callToActionMapperProvider, taskListMapperProvider, imageMessageMapperProvider, assistantWebViewMapperProvider, goalMapperProvider);
  }

  public static HomeSectionMapper newInstance(CallToActionMapper callToActionMapper,
      TaskListMapper taskListMapper, ImageMessageMapper imageMessageMapper,
      AssistantWebViewMapper assistantWebViewMapper, GoalMapper goalMapper) {
    return new HomeSectionMapper(callToActionMapper, taskListMapper, imageMessageMapper, assistantWebViewMapper, goalMapper);
  }
}
