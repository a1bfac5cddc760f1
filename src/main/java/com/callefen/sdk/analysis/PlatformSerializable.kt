/*
 * Aliases java.io.Serializable so analysis types share one serializable name.
 */
package com.callefen.sdk.analysis

typealias PlatformSerializable = java.io.Serializable
