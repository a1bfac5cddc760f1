/*
 * Fills the permissionUtil field of a LocationDialog from an AosPermissionUtil provider.
 * injectMembers fetches a value on each call and leaves the field write to the static
 * injectPermissionUtil.
 */
package com.callefen.aos.ui.util;

import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationDialog_MembersInjector implements MembersInjector<LocationDialog> {
  private final Provider<AosPermissionUtil> permissionUtilProvider;

  public LocationDialog_MembersInjector(Provider<AosPermissionUtil> permissionUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<LocationDialog> create(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    return new LocationDialog_MembersInjector(permissionUtilProvider);
  }

  @Override
  public void injectMembers(LocationDialog instance) {
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  /**
   * Static, so the field can be set from an AosPermissionUtil already in hand, without going
   * through a provider.
   */
  public static void injectPermissionUtil(LocationDialog instance, AosPermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
