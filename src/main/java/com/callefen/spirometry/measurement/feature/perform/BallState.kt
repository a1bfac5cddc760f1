/*
 * Ball fill percentage and target; near holds only with wiggle allowed and percentage above .95
 * for ExhaleUp or below .05 for InhaleDown.
 */
package com.callefen.spirometry.measurement.feature.perform

data class BallState(val percentage: Float = 0f, val target: MeterDisplayType, val allowWiggle: Boolean = false) {
    val complete: Boolean get() = target == MeterDisplayType.DoneAnimation
    val near: Boolean get() = allowWiggle && (target == MeterDisplayType.ExhaleUp && percentage > .95f || target == MeterDisplayType.InhaleDown && percentage < .05f)
}
