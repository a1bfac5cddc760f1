/*
 * Exhale-test listener: the regular listener typed to AirNextRegularTest results.
 */
package com.callefen.sdk.airnext.device

interface AirNextExhaleListener : AirNextRegularListener<AirNextRegularTest>
