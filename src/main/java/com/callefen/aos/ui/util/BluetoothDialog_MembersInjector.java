/*
 * Fills the permissionUtil field of a BluetoothDialog. On each injectMembers call it asks the
 * stored provider for a value and passes it to the static injectPermissionUtil.
 */
package com.callefen.aos.ui.util;

import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothDialog_MembersInjector implements MembersInjector<BluetoothDialog> {
  private final Provider<AosPermissionUtil> permissionUtilProvider;

  public BluetoothDialog_MembersInjector(Provider<AosPermissionUtil> permissionUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
  }

  public static MembersInjector<BluetoothDialog> create(
      Provider<AosPermissionUtil> permissionUtilProvider) {
    return new BluetoothDialog_MembersInjector(permissionUtilProvider);
  }

  @Override
  public void injectMembers(BluetoothDialog instance) {
    // Each call asks the provider anew, so whether separate dialogs share one AosPermissionUtil
    // depends on what that provider returns.
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectPermissionUtil(BluetoothDialog instance, AosPermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
