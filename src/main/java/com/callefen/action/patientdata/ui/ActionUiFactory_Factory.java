/*
 * Builds ActionUiFactory objects from a ManualDataInteractor: get() reads the provider once per
 * call and passes the result to newInstance, which calls the constructor. create() only wraps the
 * provider, so no interactor is fetched until get() runs, and each get() yields a new
 * ActionUiFactory.
 */
package com.callefen.action.patientdata.ui;

import com.callefen.action.manual.ManualDataInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionUiFactory_Factory implements Factory<ActionUiFactory> {
  private final Provider<ManualDataInteractor> manualDataInteractorProvider;

  public ActionUiFactory_Factory(Provider<ManualDataInteractor> manualDataInteractorProvider) {
    this.manualDataInteractorProvider = manualDataInteractorProvider;
  }

  @Override
  public ActionUiFactory get() {
    return newInstance(manualDataInteractorProvider.get());
  }

  public static ActionUiFactory_Factory create(
      Provider<ManualDataInteractor> manualDataInteractorProvider) {
    return new ActionUiFactory_Factory(manualDataInteractorProvider);
  }

  public static ActionUiFactory newInstance(ManualDataInteractor manualDataInteractor) {
    return new ActionUiFactory(manualDataInteractor);
  }
}
