package com.callefen.sdk.analysis.internal.utilities

/** A possible value for the ``method`` parameter in the trimZeroes() function call. It specifies how zeros will be trimmed. */
internal enum class ZeroTrimMethod {
    /** Specifies that zeroes will be removed from the beginning and end of the collection. */
    LEADING_AND_TRAILING,

    /** Specifies that leading zeros will be removed. */
    LEADING,

    /** Specifies that trailing zeros will be removed. */
    TRAILING
}
