/*
 * Fills MainActivity's aosFirmwareLauncher field. injectMembers reads a launcher from the stored
 * provider and assigns it through the static helper. The field is set only when injectMembers or
 * injectAosFirmwareLauncher runs, not when the activity is constructed.
 */
package com.callefen.aria.view.main;

import com.callefen.aoslib.initializer.AosFirmwareUpdateLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AosFirmwareUpdateLauncher> aosFirmwareLauncherProvider;

  public MainActivity_MembersInjector(
      Provider<AosFirmwareUpdateLauncher> aosFirmwareLauncherProvider) {
    this.aosFirmwareLauncherProvider = aosFirmwareLauncherProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AosFirmwareUpdateLauncher> aosFirmwareLauncherProvider) {
    return new MainActivity_MembersInjector(aosFirmwareLauncherProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call reads the provider again, so a second injection may assign a different launcher,
    // depending on the provider's scope.
    injectAosFirmwareLauncher(instance, aosFirmwareLauncherProvider.get());
  }

  public static void injectAosFirmwareLauncher(MainActivity instance,
      AosFirmwareUpdateLauncher aosFirmwareLauncher) {
    // This direct field write from another class requires aosFirmwareLauncher to be non-private in
    // MainActivity.
    instance.aosFirmwareLauncher = aosFirmwareLauncher;
  }
}
