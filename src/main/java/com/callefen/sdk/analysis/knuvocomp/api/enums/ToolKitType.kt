/*
 * Names two toolkit choices, with no string key or parser.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

enum class ToolKitType {
    Gli2012,
    Hankinson1999,
}
