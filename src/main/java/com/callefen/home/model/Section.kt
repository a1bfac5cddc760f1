/*
 * One home feed section: its text fields default to empty, type selects its kind, and data holds
 * an untyped payload.
 */
package com.callefen.home.model

data class Section(
        val title: String = "",
        val subtitle: String = "",
        val header: String = "",
        val topDivider: Boolean = false,
        val type: SectionType,
        val callToAction: CallToAction = CallToAction(),
        val data: Any?
)
