package com.callefen.sdk.aos.ble.utils

/**
 * Three values along x, y and z, e.g. the head tilt the inhaler measures.
 */
data class Vector3d<T>(val x: T, val y: T, val z: T)
