/*
 * Marker type for parsed device responses returned by PacketWithCommandId.toResponse.
 */
package com.callefen.sdk.airnext.device.real.source

interface ResponseEvent
