/*
 * Declares one top-level compile-time string constant holding a version value.
 */
package com.callefen.sdk.analysis.internal

@Suppress("MemberVisibilityCanBePrivate")
const val nuvocompVersion = "3.6.3"
