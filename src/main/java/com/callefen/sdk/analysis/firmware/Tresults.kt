package com.callefen.sdk.analysis.firmware

/**
 * Data holder for all measured results
 */
data class Tresults(
    var fvc: Int = 0,
    var fev1: Int = 0,
    var pef: Int = 0,
    var pef2: Int = 0,
    var debug: Int = 0,
    var fet: Int = 0,
)
