/*
 * Names four lung-function measures, each paired with a lowercase string key.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

enum class ObservableEntity (val value: String) {
    Fvc("fvc"),
    Fev1("fev1"),
    Fev1Fvc("fev1fvc"),
    Pef("pef")
}
