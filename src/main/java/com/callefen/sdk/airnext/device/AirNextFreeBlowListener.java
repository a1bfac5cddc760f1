/*
 * Single callback delivering one flow value per call as a float.
 */
package com.callefen.sdk.airnext.device;

public interface AirNextFreeBlowListener {
    void didReceiveFlow(float flow_L_s);
}
