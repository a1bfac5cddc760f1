/*
 * A closed set of mode data event kinds, each fixed to an id stepping by 256, from 256 up to 1280.
 */
package com.callefen.sdk.airnext.device.real.source

sealed class ModeDataEvent(val id: Int) {

    class LiveDataArray : ModeDataEvent(256)

    class ExhaleProcessedData : ModeDataEvent(512)

    class FullLoopProcessedData : ModeDataEvent(768)

    class DeepInhaleProcessedData : ModeDataEvent(1024)

    class Ats2019FullLoop : ModeDataEvent(1280)
}
