/*
 * Builds PermissionsViewModel instances for Dagger. The factory holds one Provider for each
 * constructor dependency and resolves all three only when get() is called. The static create()
 * wraps a set of providers in a new factory. newInstance() is the one place that calls the view
 * model constructor, so get() and any direct caller use the same argument order.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions;

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.GetRequiredPermissionsUseCase;
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.ListenToBluetoothStateUseCase;
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase.PermissionPermanentlyDeniedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  /**
   * Providers are stored instead of their values, so every get() asks each provider again. Whether
   * that yields a shared or a fresh use case depends on how the provider itself is bound.
   */
  private final Provider<GetRequiredPermissionsUseCase> getRequiredPermissionsUseCaseProvider;

  private final Provider<ListenToBluetoothStateUseCase> listenToBluetoothStateUseCaseProvider;

  private final Provider<PermissionPermanentlyDeniedUseCase> permissionPermanentlyDeniedCheckerProvider;

  public PermissionsViewModel_Factory(
      Provider<GetRequiredPermissionsUseCase> getRequiredPermissionsUseCaseProvider,
      Provider<ListenToBluetoothStateUseCase> listenToBluetoothStateUseCaseProvider,
      Provider<PermissionPermanentlyDeniedUseCase> permissionPermanentlyDeniedCheckerProvider) {
    this.getRequiredPermissionsUseCaseProvider = getRequiredPermissionsUseCaseProvider;
    this.listenToBluetoothStateUseCaseProvider = listenToBluetoothStateUseCaseProvider;
    this.permissionPermanentlyDeniedCheckerProvider = permissionPermanentlyDeniedCheckerProvider;
  }

  @Override
  public PermissionsViewModel get() {
    // Resolves the providers left to right in constructor order, then delegates to newInstance. An
    // exception from any provider propagates before a view model is built.
    return newInstance(getRequiredPermissionsUseCaseProvider.get(), listenToBluetoothStateUseCaseProvider.get(), permissionPermanentlyDeniedCheckerProvider.get());
  }

  /**
   * Does no work beyond pairing the three providers with a new factory. Nothing is resolved until
   * get() runs.
   */
  public static PermissionsViewModel_Factory create(
      Provider<GetRequiredPermissionsUseCase> getRequiredPermissionsUseCaseProvider,
      Provider<ListenToBluetoothStateUseCase> listenToBluetoothStateUseCaseProvider,
      Provider<PermissionPermanentlyDeniedUseCase> permissionPermanentlyDeniedCheckerProvider) {
    return new PermissionsViewModel_Factory(getRequiredPermissionsUseCaseProvider, listenToBluetoothStateUseCaseProvider, permissionPermanentlyDeniedCheckerProvider);
  }

  /**
   * Argument order must match the PermissionsViewModel constructor: required permissions,
   * Bluetooth state, then the permanently-denied check.
   */
  public static PermissionsViewModel newInstance(
      GetRequiredPermissionsUseCase getRequiredPermissionsUseCase,
      ListenToBluetoothStateUseCase listenToBluetoothStateUseCase,
      PermissionPermanentlyDeniedUseCase permissionPermanentlyDeniedChecker) {
    return new PermissionsViewModel(getRequiredPermissionsUseCase, listenToBluetoothStateUseCase, permissionPermanentlyDeniedChecker);
  }
}
