/*
 * Maps a model to its ordered list of setup screens, with SensorType.forModel resolving the model.
 * An unknown model always yields an empty list, which SetupInteractor treats as an unknown model.
 * Each step becomes a ScreenStep through screenFor, which picks that sensor type's image and text
 * resources for the step.
 */
package com.callefen.ixrovik.setup

import com.callefen.ixrovik.R

object SetupScreenLookup {

    fun stepsForAfterPair(model: String): List<ScreenStep> = SensorType.forModel(model)?.let {
        stepsForAfterPair(it)
    } ?: emptyList()

    fun stepsFor(model: String): List<ScreenStep> = SensorType.forModel(model)?.let {
        stepsFor(it)
    } ?: emptyList()

    fun stepsForWithoutPair(model: String): List<ScreenStep> = SensorType.forModel(model)?.let {
        stepsForInstructions(it)
    } ?: emptyList()

    /**
     * Instructions run AttachSensor then CheckBattery, and three sensor types add ChargeBattery at
     * the end.
     */
    private fun stepsForInstructions(sensorType: SensorType): List<ScreenStep> =
        mutableListOf<Step>().apply {
            addAll(listOf(Step.AttachSensor, Step.CheckBattery))
            if(sensorType == SensorType.Bevespi || sensorType == SensorType.Diskus || sensorType == SensorType.Handihaler) {
                add(Step.ChargeBattery)
            }
        }.map { screenFor(sensorType, it) }


    private fun stepsForAfterPair(sensorType: SensorType): List<ScreenStep> =
        listOf(Step.AttachSensor).map { screenFor(sensorType, it) }

    /**
     * Full setup is Pair then AttachSensor; after pairing only AttachSensor remains, and addInfo
     * uses that list when the model changes.
     */
    private fun stepsFor(sensorType: SensorType): List<ScreenStep> =
        listOf(Step.Pair).map { screenFor(sensorType, it) } + stepsForAfterPair(
            sensorType
        )

    private fun screenFor(
        type: SensorType,
        step: Step
    ) = when (step) {
        Step.ChargeBattery -> ScreenStep(
            type,
            step,
            type.chargeBatteryImage,
            type.chargeBatteryInstructions,
        )
        // Pairing adds a common text resource that is shared by every sensor type.
        Step.Pair -> ScreenStep(
            type,
            step,
            type.manualPairingImage,
            type.pairingInstructions,
            R.string.pairing_common,
        )
        Step.AttachSensor -> ScreenStep(
            type,
            step,
            type.installationInstructions,
            type.attachSensorInstructions,
        )
        Step.CheckBattery -> ScreenStep(
            type,
            step,
            type.checkBatteryImage,
            type.checkBatteryInstructions,
            type.checkBatteryInstructionsAdd,
        )
    }
}
