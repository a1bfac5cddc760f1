package com.callefen.sdk.analysis.firmware

/**
 * Class for returning the result of the calculation of the spirometry time.
 *
 * @property results The calculated spirometry time parameters
 * @property flow The processed flow data
 */
data class CalculatedSpiroData(val results: Tresults, val flow: Array<Double>)
