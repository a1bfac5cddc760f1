/*
 * One shared DeviceAddInteractor, created when this object is first accessed.
 */
package com.callefen.ixrovik.device

object DeviceAddInteractorHolder {
    val instance: DeviceAddInteractor = DeviceAddInteractor()
}
