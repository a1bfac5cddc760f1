/*
 * Produces a JobScheduler for Dagger via InhalerModuleObj.provideJobSched, using a Context
 * supplied by an injected provider; the static method throws if the module returns null.
 */
package com.callefen.aos.sync.di;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InhalerModuleObj_ProvideJobSchedFactory implements Factory<JobScheduler> {
  private final Provider<Context> contextProvider;

  public InhalerModuleObj_ProvideJobSchedFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {
    return provideJobSched(contextProvider.get());
  }

  /**
   * Unlike the stateless dispatcher factories, each call creates a new factory bound to the given
   * context provider.
   */
  public static InhalerModuleObj_ProvideJobSchedFactory create(Provider<Context> contextProvider) {
    return new InhalerModuleObj_ProvideJobSchedFactory(contextProvider);
  }

  public static JobScheduler provideJobSched(Context context) {
    return Preconditions.checkNotNullFromProvides(InhalerModuleObj.INSTANCE.provideJobSched(context));
  }
}
