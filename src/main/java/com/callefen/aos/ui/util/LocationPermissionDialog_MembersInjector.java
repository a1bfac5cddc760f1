/*
 * Fills the permissionUtil field of a LocationPermissionDialog. The stored provider is queried
 * once per injectMembers call, and the result goes to the static injectPermissionUtil, which
 * replaces any earlier value.
 */
package com.callefen.aos.ui.util;

import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPermissionDialog_MembersInjector implements MembersInjector<LocationPermissionDialog> {
  /**
   * The provider is kept instead of a resolved value, so the lookup waits until injection time.
   */
  private final Provider<AosPermissionUtil> permissionUtilProvider;

  public LocationPermissionDialog_MembersInjector(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<LocationPermissionDialog> create(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    return new LocationPermissionDialog_MembersInjector(permissionUtilProvider);
  }

  @Override
  public void injectMembers(LocationPermissionDialog instance) {
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectPermissionUtil(LocationPermissionDialog instance,
      AosPermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
