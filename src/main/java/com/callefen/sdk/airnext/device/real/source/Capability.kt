package com.callefen.sdk.airnext.device.real.source

/**
 * Basically a [DataSink] also containing an out-[BleEventStream]. Looks like one. Quaks like one.
 * And is therefore one.
 */
interface Capability<T> : DataSink, BleEventStream<T>
