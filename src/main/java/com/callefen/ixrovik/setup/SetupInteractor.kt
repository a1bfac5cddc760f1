/*
 * Drives the sensor setup flow: it builds the IxrovikInfo in selected, holds a
 * ScreenStepIncrementer of steps chosen by model through SetupScreenLookup, and navigates through
 * the input's route navigator. A setup starts with startNewSetupWithModel, startNewSetupWith or
 * startNewSetupWithUnknownModel, and each of these resets state first. setModelForInstructions
 * instead loads the steps without pairing and turns on instructions mode. As the user advances,
 * routeToNext walks the steps and then adds a medication screen when none is set, while addInfo
 * merges the paired device into selected. The flow ends with add or complete saving selected, or
 * with cancel unpairing and popping back to the device list.
 */
package com.callefen.ixrovik.setup

import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.device.safeGetFirmwareVersion
import com.callefen.ixrovik.medication.MedicationSelectCreateRoute
import com.callefen.ixrovik.medication.data.IxrovikMedicationDataSource
import com.callefen.ixrovik.medication.data.IxrovikMedicationRepositoryHolder
import com.callefen.ixrovik.nav.NavSpec
import com.callefen.ixrovik.settings.IxrovikDeviceInAccountListRoute
import com.callefen.ixrovik.settings.data.IxrovikInfoDataSource
import com.callefen.ixrovik.settings.data.IxrovikInfoRepositoryHolder
import com.callefen.ixrovik.settings.data.IxrovikNameGenerator
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.add.IxrovikDeviceAddRoute
import com.callefen.ixrovik.setup.instruction.IxrovikSetupRoute
import com.callefen.ixrovik.setup.select.IxrovikTypeSelectRoute
import com.callefen.ixrovik.setup.success.SuccessScreenRoute
import com.garrira.model.SmartInhalerDevice
import timber.log.Timber

class SetupInteractor(
    private val sdkHolder: SdkHolder = SdkHolderHolder.instance,
    private val info: IxrovikInfoDataSource = IxrovikInfoRepositoryHolder.instance,
    private val medicationRepository: IxrovikMedicationDataSource = IxrovikMedicationRepositoryHolder.instance,
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
) {

    /**
     * When true, medicineIfNeeded never adds the medication screen; only setModelForInstructions
     * sets it, and reset, cancel and setModelLoadScreens clear it.
     */
    private var instructionsMode = false
    val instuctionsMode get() = instructionsMode

    /**
     * A getter, so it reads the navigator from input on each access rather than caching it.
     */
    private val routeNavigator get() = input.invoke().routeNavigator

    /**
     * Replaced wholesale whenever a model is chosen or changed, and empty until then.
     */
    private var screens = ScreenStepIncrementer(emptyList())

    var selected = IxrovikInfo()
    val selectedType : String get() = selected.model

    internal fun current() = screens.current()
    internal fun next() = screens.next()

    init {
        reset()
    }

    fun isLast() = screens.isLast()

    fun startNewSetupWithModel(model: String) {
        reset()
        // A model with no known steps falls back to the type selection screen.
        if(SetupScreenLookup.stepsFor(model).isEmpty()) {
            startNewSetupWithUnknownModel()
        } else {
            setModelLoadScreens(model)
            routeToCurrent()
        }
    }

    fun setModelForInstructions(model: String) {
        Timber.d("set model to $model for instructions")
        selected = selected.copy(model = model)

        instructionsMode = true
        screens = ScreenStepIncrementer(
            SetupScreenLookup.stepsForWithoutPair(model)
        )
    }
    /**
     * Preselected fields are kept, and a known medication also gets a generated name, so
     * medicineIfNeeded skips the medication screen at the end.
     */
    fun startNewSetupWith(
        ixrovikInfo: IxrovikInfo
    ) {
        if(ixrovikInfo.model.isEmpty()) {
            startNewSetupWithUnknownModel()
        } else {
            reset()
            selected = ixrovikInfo.copy()
            if (selected.model.isNotEmpty()) {
                setModelLoadScreens(selected.model)
            }
            if (selected.medication.isNotEmpty()) {
                setMedicationAndDefaultName(selected.medication)
            }
            routeToCurrent()
        }
    }

    fun startNewSetupWithUnknownModel() {
        reset()
        routeNavigator.navigateTo(IxrovikTypeSelectRoute)
    }

    private fun setModelLoadScreens(model: String) {
        instructionsMode = false
        Timber.d("set model to $model")
        selected = selected.copy(model = model)
        screens = ScreenStepIncrementer(
            SetupScreenLookup.stepsFor(model)
        )
    }

    private fun reset() {
        instructionsMode = false
        screens = ScreenStepIncrementer(emptyList())
        selected = IxrovikInfo()
    }

    fun addInfo(
        smartInhalerDevice: SmartInhalerDevice,
    ) {

        // If a stored device has the same serial number, its saved data such as id, medication and
        // name becomes the base, so add later updates it instead of adding a new one.
        info.observeIxrovikInfos.value
            .find {
                it.serialNumber == smartInhalerDevice.serialNumber
            }?.let {
                Timber.d("Found existing info, starting with that $it")
                selected = it
            }

        // Compared before selected takes the device's model, for example when setup started for
        // one model but the paired device reports another.
        val modelChange = smartInhalerDevice.hardwareModel != selected.model
        Timber.d("device model = ${smartInhalerDevice.hardwareModel} selected=${selected.model}")
        selected = selected.copy(
            serialNumber = smartInhalerDevice.serialNumber,
            firmwareVersion = smartInhalerDevice.safeGetFirmwareVersion(),
            type = smartInhalerDevice.type,
            model = smartInhalerDevice.hardwareModel,
            batteryLevel = smartInhalerDevice.batteryLevel,
        )

        // If there is no current step, the step list is left unchanged.
        if (modelChange) {
            // keep the current step and replace the remaining ones with those of the paired model
            screens.current()?.let {
                screens = ScreenStepIncrementer(
                    listOf(it) + SetupScreenLookup.stepsForAfterPair(smartInhalerDevice.hardwareModel)
                )
                Timber.d("changed  model types")
            }
        }
    }

    fun routeToPrevious() {
        Timber.d("route to previous")
        screens.previous()
        routeNavigator.navigateUp()
    }

    /**
     * Returns false when it navigated and true when nothing is left: no further step, and either a
     * medication is set or instructions mode is on. For example, with steps Pair and AttachSensor
     * and no medication, next gives null after AttachSensor, so MedicationSelectCreateRoute is
     * shown and false is returned.
     */
    fun routeToNext(): Boolean {
        Timber.d("route to next med: ${medicineIfNeeded()} $selected")
        val screen = next()?.let { routeFor(it) } ?: medicineIfNeeded()
        return if (screen != null) {
            routeNavigator.navigateTo(screen)
            false
        } else {
            true
        }
    }

    private fun routeToCurrent() {
        current()?.let { routeFor(it) }?.let {
            Timber.d("route to current $it")
            routeNavigator.navigateTo(it)
        }
    }

    fun routeToSuccess() {
        routeNavigator.navigateTo(SuccessScreenRoute)
    }

    /**
     * Only the pairing step has its own route; every other step shares the generic setup route.
     */
    private fun routeFor(screenStep: ScreenStep): NavSpec? = when(screenStep.step) {
            Step.Pair -> IxrovikDeviceAddRoute
            else -> IxrovikSetupRoute
        }


    private fun medicineIfNeeded(): NavSpec? {
        return if (selected.medication.isEmpty() && !instructionsMode) {
            MedicationSelectCreateRoute
        } else {
            null
        }
    }

    suspend fun getMedications(): List<String>
        = medicationRepository.getMedications(selected.model)

    /**
     * An empty id marks a device that is not stored yet, as when no saved entry matched in
     * addInfo.
     */
    suspend fun add() {
        if(selected.id.isEmpty()) {
            Timber.d("add new")
            info.addIxrovikDevice(selected)
        } else {
            Timber.d("update")
            info.updateIxrovikDevice(selected)
        }
    }

    fun cancel() {
        instructionsMode = false
        Timber.d("cancel ${selected.serialNumber}")
        // Unpairs only when selected holds a serial number; exit runs either way.
        if(selected.serialNumber.isNotEmpty()) {
            sdkHolder.unpair(selected.serialNumber)
        }
        exit()
    }

    /**
     * Sets the medication and generated name, stores selected, then shows the success screen.
     */
    suspend fun complete(medication: String) {
        setMedicationAndDefaultName(medication)
        info.addIxrovikDevice(selected)
        routeToSuccess()
    }

    fun setMedicationAndDefaultName(medication: String) {
        selected = withNameFromMedication(
            selected.copy(
                medication = medication,
            )
        )
    }

    /**
     * The name is derived from the existing device names and the medication through
     * IxrovikNameGenerator.
     */
    private fun withNameFromMedication(ixrovikInfo: IxrovikInfo) = ixrovikInfo.copy(
        name = IxrovikNameGenerator.generateName(info.devicesNames, ixrovikInfo.medication)
    )

    /**
     * Pops the back stack to the device list route.
     */
    private fun exit() {
        routeNavigator.popTo(IxrovikDeviceInAccountListRoute.route)
    }
}
