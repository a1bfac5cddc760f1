/*
 * Fills the permissionUtil field of a BluetoothPermissionDialog. The constructor, or create, keeps
 * a provider, and injectMembers takes one AosPermissionUtil from it per call and passes it to the
 * static injectPermissionUtil.
 */
package com.callefen.aos.ui.util;

import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothPermissionDialog_MembersInjector implements MembersInjector<BluetoothPermissionDialog> {
  private final Provider<AosPermissionUtil> permissionUtilProvider;

  public BluetoothPermissionDialog_MembersInjector(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<BluetoothPermissionDialog> create(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    return new BluetoothPermissionDialog_MembersInjector(permissionUtilProvider);
  }

  @Override
  public void injectMembers(BluetoothPermissionDialog instance) {
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectPermissionUtil(BluetoothPermissionDialog instance,
      AosPermissionUtil permissionUtil) {
    // Direct field assignment, so the field must be visible from this package; a second call
    // overwrites the earlier value.
    instance.permissionUtil = permissionUtil;
  }
}
