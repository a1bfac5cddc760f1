/*
 * Builds DashboardRepository objects from fifteen dependencies: a coroutine dispatcher, the
 * DashboardApi, eleven mapper types, and the question and geohash data sources. The factory stores
 * one provider per dependency and resolves none of them until get(). get() then queries all
 * fifteen providers and hands the results to newInstance, which calls the repository constructor.
 * The static create() mirrors the constructor for callers that prefer a factory method.
 */
package com.callefen.aria.feature.dashboard.data;

import com.callefen.aria.data.api.DashboardApi;
import com.callefen.aria.domain.source.GeoHashDataSource;
import com.callefen.aria.feature.dashboard.mapper.AirQualityMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardBreathlessMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardCfSymptomsMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardInhaleMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardMoodMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardSpirometryMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardStepsMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardSymptomsMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardTemperatureMapper;
import com.callefen.aria.feature.dashboard.mapper.DashboardWeightMapper;
import com.callefen.aria.feature.dashboard.mapper.LastAirQualityMapper;
import com.callefen.aria.feature.question.QuestionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DashboardRepository_Factory implements Factory<DashboardRepository> {
  /**
   * Fields are declared, assigned, read and passed in one fixed order: dispatcher, API, the eleven
   * mappers, then question and geohash sources; keeping that order in every member lets a reader
   * line up each argument with its constructor parameter.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DashboardApi> dashboardApiProvider;

  /**
   * AirQualityMapper here and LastAirQualityMapper below are different types, each with its own
   * provider.
   */
  private final Provider<AirQualityMapper> airQualityMapperProvider;

  private final Provider<DashboardSpirometryMapper> dashboardSpirometryMapperProvider;

  private final Provider<LastAirQualityMapper> lastAirQualityMapperProvider;

  private final Provider<DashboardStepsMapper> dashboardStepsMapperProvider;

  /**
   * DashboardSymptomsMapper and DashboardCfSymptomsMapper are likewise separate types with
   * separate providers.
   */
  private final Provider<DashboardSymptomsMapper> dashboardSymptomsMapperProvider;

  private final Provider<DashboardCfSymptomsMapper> dashboardCfSymptomsMapperProvider;

  private final Provider<DashboardMoodMapper> dashboardMoodMapperProvider;

  private final Provider<DashboardWeightMapper> dashboardWeightMapperProvider;

  private final Provider<DashboardTemperatureMapper> dashboardTemperatureMapperProvider;

  private final Provider<DashboardBreathlessMapper> dashboardBreathlessMapperProvider;

  private final Provider<DashboardInhaleMapper> dashboardInhaleMapperProvider;

  private final Provider<QuestionDataSource> questionDataSourceProvider;

  private final Provider<GeoHashDataSource> geoHashDataSourceProvider;

  /**
   * The constructor only stores the fifteen providers; no dependency is built yet, so creating the
   * factory does no mapper or API setup, and a null provider goes unnoticed until get()
   * dereferences it.
   */
  public DashboardRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DashboardApi> dashboardApiProvider,
      Provider<AirQualityMapper> airQualityMapperProvider,
      Provider<DashboardSpirometryMapper> dashboardSpirometryMapperProvider,
      Provider<LastAirQualityMapper> lastAirQualityMapperProvider,
      Provider<DashboardStepsMapper> dashboardStepsMapperProvider,
      Provider<DashboardSymptomsMapper> dashboardSymptomsMapperProvider,
      Provider<DashboardCfSymptomsMapper> dashboardCfSymptomsMapperProvider,
      Provider<DashboardMoodMapper> dashboardMoodMapperProvider,
      Provider<DashboardWeightMapper> dashboardWeightMapperProvider,
      Provider<DashboardTemperatureMapper> dashboardTemperatureMapperProvider,
      Provider<DashboardBreathlessMapper> dashboardBreathlessMapperProvider,
      Provider<DashboardInhaleMapper> dashboardInhaleMapperProvider,
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<GeoHashDataSource> geoHashDataSourceProvider) {
    // Each final field is assigned once here, and the factory holds no other state, so one factory
    // can serve repeated get() calls.
    this.dispatcherProvider = dispatcherProvider;
    this.dashboardApiProvider = dashboardApiProvider;
    this.airQualityMapperProvider = airQualityMapperProvider;
    this.dashboardSpirometryMapperProvider = dashboardSpirometryMapperProvider;
    this.lastAirQualityMapperProvider = lastAirQualityMapperProvider;
    this.dashboardStepsMapperProvider = dashboardStepsMapperProvider;
    this.dashboardSymptomsMapperProvider = dashboardSymptomsMapperProvider;
    this.dashboardCfSymptomsMapperProvider = dashboardCfSymptomsMapperProvider;
    this.dashboardMoodMapperProvider = dashboardMoodMapperProvider;
    this.dashboardWeightMapperProvider = dashboardWeightMapperProvider;
    this.dashboardTemperatureMapperProvider = dashboardTemperatureMapperProvider;
    this.dashboardBreathlessMapperProvider = dashboardBreathlessMapperProvider;
    this.dashboardInhaleMapperProvider = dashboardInhaleMapperProvider;
    this.questionDataSourceProvider = questionDataSourceProvider;
    this.geoHashDataSourceProvider = geoHashDataSourceProvider;
  }

  @Override
  public DashboardRepository get() {
    // Arguments are evaluated left to right, so providers run in declaration order, dispatcher
    // first and geohash source last. Every call builds a new repository; whether the dependencies
    // inside are shared across calls is decided by how each provider is bound, not here. If any
    // provider throws, the ones after it are not queried and no repository is made.
    return newInstance(dispatcherProvider.get(), dashboardApiProvider.get(), airQualityMapperProvider.get(), dashboardSpirometryMapperProvider.get(), lastAirQualityMapperProvider.get(), dashboardStepsMapperProvider.get(), dashboardSymptomsMapperProvider.get(), dashboardCfSymptomsMapperProvider.get(), dashboardMoodMapperProvider.get(), dashboardWeightMapperProvider.get(), dashboardTemperatureMapperProvider.get(), dashboardBreathlessMapperProvider.get(), dashboardInhaleMapperProvider.get(), questionDataSourceProvider.get(), geoHashDataSourceProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same fifteen parameters in the same order; it
   * adds no checks or caching.
   */
  public static DashboardRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DashboardApi> dashboardApiProvider,
      Provider<AirQualityMapper> airQualityMapperProvider,
      Provider<DashboardSpirometryMapper> dashboardSpirometryMapperProvider,
      Provider<LastAirQualityMapper> lastAirQualityMapperProvider,
      Provider<DashboardStepsMapper> dashboardStepsMapperProvider,
      Provider<DashboardSymptomsMapper> dashboardSymptomsMapperProvider,
      Provider<DashboardCfSymptomsMapper> dashboardCfSymptomsMapperProvider,
      Provider<DashboardMoodMapper> dashboardMoodMapperProvider,
      Provider<DashboardWeightMapper> dashboardWeightMapperProvider,
      Provider<DashboardTemperatureMapper> dashboardTemperatureMapperProvider,
      Provider<DashboardBreathlessMapper> dashboardBreathlessMapperProvider,
      Provider<DashboardInhaleMapper> dashboardInhaleMapperProvider,
      Provider<QuestionDataSource> questionDataSourceProvider,
      Provider<GeoHashDataSource> geoHashDataSourceProvider) {
    return new DashboardRepository_Factory(dispatcherProvider, dashboardApiProvider, airQualityMapperProvider, dashboardSpirometryMapperProvider, lastAirQualityMapperProvider, dashboardStepsMapperProvider, dashboardSymptomsMapperProvider, dashboardCfSymptomsMapperProvider, dashboardMoodMapperProvider, dashboardWeightMapperProvider, dashboardTemperatureMapperProvider, dashboardBreathlessMapperProvider, dashboardInhaleMapperProvider, questionDataSourceProvider, geoHashDataSourceProvider);
  }

  /**
   * Takes already-built dependencies and calls the DashboardRepository constructor directly, so a
   * repository can be made without wrapping each dependency in a Provider. Every one of the
   * fifteen parameters has a distinct type, so passing them in the wrong order fails to compile
   * rather than binding a dependency to the wrong slot.
   */
  public static DashboardRepository newInstance(CoroutineDispatcher dispatcher,
      DashboardApi dashboardApi, AirQualityMapper airQualityMapper,
      DashboardSpirometryMapper dashboardSpirometryMapper,
      LastAirQualityMapper lastAirQualityMapper, DashboardStepsMapper dashboardStepsMapper,
      DashboardSymptomsMapper dashboardSymptomsMapper,
      DashboardCfSymptomsMapper dashboardCfSymptomsMapper, DashboardMoodMapper dashboardMoodMapper,
      DashboardWeightMapper dashboardWeightMapper,
      DashboardTemperatureMapper dashboardTemperatureMapper,
      DashboardBreathlessMapper dashboardBreathlessMapper,
      DashboardInhaleMapper dashboardInhaleMapper, QuestionDataSource questionDataSource,
      GeoHashDataSource geoHashDataSource) {
    // The factory keeps no reference to the repository it returns, so each call hands back an
    // object the caller alone holds.
    return new DashboardRepository(dispatcher, dashboardApi, airQualityMapper, dashboardSpirometryMapper, lastAirQualityMapper, dashboardStepsMapper, dashboardSymptomsMapper, dashboardCfSymptomsMapper, dashboardMoodMapper, dashboardWeightMapper, dashboardTemperatureMapper, dashboardBreathlessMapper, dashboardInhaleMapper, questionDataSource, geoHashDataSource);
  }
}
