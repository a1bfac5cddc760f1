/*
 * Supplies InhalerSyncRepository instances from a coroutine dispatcher, an Android Context and the
 * platform JobScheduler. The three providers are only stored until get(). get() resolves each once
 * and passes the values to newInstance for construction.
 */
package com.callefen.aos.sync.feature.sync.schedule;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerSyncRepository_Factory implements Factory<InhalerSyncRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  /**
   * The JobScheduler arrives as its own binding rather than being looked up from the Context here.
   */
  private final Provider<JobScheduler> jobSchedulerProvider;

  public InhalerSyncRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider, Provider<JobScheduler> jobSchedulerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
  }

  @Override
  public InhalerSyncRepository get() {
    // Resolution order is dispatcher, context, job scheduler. Every call builds a new repository
    // from freshly requested values.
    return newInstance(dispatcherProvider.get(), contextProvider.get(), jobSchedulerProvider.get());
  }

  public static InhalerSyncRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider,
      Provider<JobScheduler> jobSchedulerProvider) {
    return new InhalerSyncRepository_Factory(dispatcherProvider, contextProvider, jobSchedulerProvider);
  }

  public static InhalerSyncRepository newInstance(CoroutineDispatcher dispatcher, Context context,
      JobScheduler jobScheduler) {
    return new InhalerSyncRepository(dispatcher, context, jobScheduler);
  }
}
