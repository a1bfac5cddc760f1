package com.callefen.aria.feature.dashboard.model

/**
 * How well an inhalation was taken.
 */
enum class TechniqueLevel
