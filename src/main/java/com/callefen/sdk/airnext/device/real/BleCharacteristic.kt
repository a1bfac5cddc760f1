/*
 * Opaque marker type for a characteristic, handed from service lookup to the IO layer.
 */
package com.callefen.sdk.airnext.device.real

interface BleCharacteristic
