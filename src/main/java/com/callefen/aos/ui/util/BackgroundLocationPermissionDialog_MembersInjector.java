/*
 * Fills the permissionUtil field of a BackgroundLocationPermissionDialog. The constructor, or
 * create, stores a provider. Each injectMembers call asks that provider for a value and hands it
 * to the static injectPermissionUtil, which callers can also use directly with an existing
 * AosPermissionUtil.
 */
package com.callefen.aos.ui.util;

import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundLocationPermissionDialog_MembersInjector implements MembersInjector<BackgroundLocationPermissionDialog> {
  private final Provider<AosPermissionUtil> permissionUtilProvider;

  public BackgroundLocationPermissionDialog_MembersInjector(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<BackgroundLocationPermissionDialog> create(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    return new BackgroundLocationPermissionDialog_MembersInjector(permissionUtilProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationPermissionDialog instance) {
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectPermissionUtil(BackgroundLocationPermissionDialog instance,
      AosPermissionUtil permissionUtil) {
    // A plain field write, so permissionUtil must be visible from this package, and a null value
    // is stored unchecked.
    instance.permissionUtil = permissionUtil;
  }
}
