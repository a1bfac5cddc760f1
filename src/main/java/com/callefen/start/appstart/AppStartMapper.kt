/*
 * Turns the network AppStartEntity into the AppStart domain model. It copies flags and text field
 * by field and converts the feature's test-type string into a SpirometryTestType.
 */
package com.callefen.start.appstart

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

internal object AppStartMapper {

    fun map(start: AppStartEntity) = AppStart(
        showTerms = start.showTerms,
        rewardWebsiteUrl = start.rewardWebsiteUrl,
        features = StartSiteFeatures(
            showSpirometryAddTestButton = start.features.showSpirometryAddTestButton,
            showDisposeOfTurbineInstruction = start.features.showDisposeOfTurbineInstruction,
            enableInAppChat = start.features.enableInAppChat,
            spirometryTestType = start.features.spirometryTestType.toSpirometryTestType(),
            enableRewards = start.features.enableRewards,
        ),
        text = ServerText(
            chatWelcome = start.text.chatWelcome,
            chatStartOfConversation = start.text.chatStartOfConversation,
        )
    )

    /**
     * Matching ignores case and underscores, so "Full_Loop_No_Tidal" becomes "fullloopnotidal" and
     * maps to FULL_LOOP_NO_TIDAL. Any unknown or empty string falls back to EXHALE.
     */
    private fun String.toSpirometryTestType(): SpirometryTestType {
        val lowerStr = this.lowercase()
        val lowerTestType = lowerStr.replace("_","")

        return when (lowerTestType) {
            "fullloop" -> SpirometryTestType.FULL_LOOP
            "fullloopnotidal" -> SpirometryTestType.FULL_LOOP_NO_TIDAL
            "exhale" -> SpirometryTestType.EXHALE
            else -> SpirometryTestType.EXHALE
        }
    }
}
