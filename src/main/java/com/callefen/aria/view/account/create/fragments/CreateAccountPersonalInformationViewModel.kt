/*
 * Gathers the personal data for a new account (height, weight, sex, ethnicity, birth date) into
 * the interactor's temporary profile. It republishes a UiModel after every change, with the
 * enabled flag recomputed. Height and weight units start from the device locale and can be
 * switched separately through updateSettings and updateSettingsWeight. Before submitting, the
 * screen is expected to call checkRangeErrors, which emits a RangeError for the first
 * out-of-bounds value. createProfile or updateProfile then runs in viewModelScope, toggling
 * loading and emitting Success or Error. Calling onlyEdit narrows the enabled rule to one field
 * and turns range checking off.
 */
package com.callefen.aria.view.account.create.fragments

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.action.manual.model.HeightUnit
import com.callefen.action.manual.model.WeightUnit
import com.callefen.aria.BaseViewModel
import com.callefen.aria.R
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.domain.interactor.CreateAccountInteractor
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.view.account.create.FieldToEdit
import com.callefen.common.util.cmToFt
import com.callefen.common.util.cmToInPart
import com.callefen.common.util.kgToLbs
import com.callefen.common.util.lbsToKg
import com.callefen.common.util.toCm
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class CreateAccountPersonalInformationViewModel @Inject constructor(
    private val createAccountInteractor: CreateAccountInteractor,
    resources: Resources
) : BaseViewModel() {

    /**
     * All bounds are inclusive. The imperial height bounds combine feet and inches, so they run
     * from 1 ft 8 in to 7 ft 10 in.
     */
    companion object {
        const val MAX_HEIGHT_CM = 240
        const val MAX_HEIGHT_FT = 7
        const val MAX_HEIGHT_IN = 10
        const val MIN_HEIGHT_CM = 50
        const val MIN_HEIGHT_FT = 1
        const val MIN_HEIGHT_IN = 8
        const val MAX_WEIGHT_LB = 440
        const val MAX_WEIGHT_KG = 200
        const val MIN_WEIGHT_LB = 22
        const val MIN_WEIGHT_KG = 10
    }

    /**
     * One-shot results sent through the EventEmitter, so they are delivered once rather than
     * replayed like the LiveData state.
     */
    sealed class UiEvent {
        object Success : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        /**
         * Carries the already formatted min and max labels and the field that failed, so the view
         * can show the message without knowing the units.
         */
        data class RangeError(
            val minValue: String = "",
            val maxValue: String = "",
            val field: PersonalDataField = PersonalDataField.WEIGHT
        ) : UiEvent()
    }

    data class UiModel(
        val enabled: Boolean = false,
        val loading: Boolean = false,
        val metricUnits: Boolean = true,
        val metricUnitsWeight: Boolean = true,
        val profile: Profile = Profile.EMPTY
    )

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent
    private val publishUiModel = MutableLiveData<UiModel>(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    /**
     * A null value means the full creation flow, where every field is required and range checks
     * apply.
     */
    private var onlyEdit: FieldToEdit? = null
    /**
     * These labels are built once at construction as the number followed by the localized unit
     * label. They do not follow later locale changes.
     */
    private val minHeightCmString =
        "$MIN_HEIGHT_CM ${resources.getString(R.string.cm)}"
    private val maxHeightCmString =
        "$MAX_HEIGHT_CM ${resources.getString(R.string.cm)}"
    /**
     * Height in imperial units is shown as feet and inches together, e.g. the minimum joins
     * MIN_HEIGHT_FT and MIN_HEIGHT_IN.
     */
    private val minHeightFtString =
        "$MIN_HEIGHT_FT ${resources.getString(R.string.feet_short)} " +
            "$MIN_HEIGHT_IN ${resources.getString(R.string.inch_short)}"
    private val maxHeightFtString =
        "$MAX_HEIGHT_FT ${resources.getString(R.string.feet_short)} " +
            "$MAX_HEIGHT_IN ${resources.getString(R.string.inch_short)}"
    private val minWeightKgString =
        "$MIN_WEIGHT_KG ${resources.getString(R.string.kg)}"
    private val maxWeightKgString =
        "$MAX_WEIGHT_KG ${resources.getString(R.string.kg)}"
    private val minWeightLbString =
        "$MIN_WEIGHT_LB ${resources.getString(R.string.pounds_short)}"
    private val maxWeightLbString =
        "$MAX_WEIGHT_LB ${resources.getString(R.string.pounds_short)}"

    enum class PersonalDataField {
        HEIGHT_CM,
        HEIGHT_FT_IN,
        WEIGHT
    }

    /**
     * This runs before onlyEdit can be called, so the first enabled value always uses the
     * full-profile rule.
     */
    init {
        publishUiModel.value = UiModel(
            checkEnabled(),
            metricUnits = getHeightMetric(),
            metricUnitsWeight = getWeightMetric(),
            profile = createAccountInteractor.tempProfile
        )
    }

    // Metric height unless the locale's country customarily uses imperial height units.
    private fun getHeightMetric(): Boolean {
        val cc = Locale.getDefault().country
        return "US" != cc && "CA" != cc && "GB" != cc && "LR" != cc && "MM" != cc
    }

    // Metric weight unless the locale's country customarily uses pounds.
    private fun getWeightMetric(): Boolean {
        val cc = Locale.getDefault().country
        // GB is missing here but present in the height list, so a GB locale gets imperial height
        // with metric weight. An empty country code gives metric for both.
        return "US" != cc && "CA" != cc && "LR" != cc && "MM" != cc
    }

    fun onlyEdit(field: FieldToEdit) {
        Timber.d("only edit $field")
        // The UiModel is not republished here, so the enabled flag reflects the new mode only
        // after the next update.
        onlyEdit = field
    }

    /**
     * Changes only the height unit flag. The profile is read again after updateUnits so the
     * published copy matches whatever the interactor now holds.
     */
    fun updateSettings(unitsType: UnitsType) {
        val metric = unitsType == UnitsType.METRIC
        createAccountInteractor.updateUnits(unitsType)
        publishUiModel.value = publishUiModel.value?.copy(
            enabled = checkEnabled(),
            metricUnits = metric,
            profile = createAccountInteractor.tempProfile
        )
    }

    /**
     * Same as updateSettings but flips the weight unit flag; both pass the unit type to the same
     * interactor call.
     */
    fun updateSettingsWeight(unitsType: UnitsType) {
        val metric = unitsType == UnitsType.METRIC
        createAccountInteractor.updateUnits(unitsType)
        publishUiModel.value = publishUiModel.value?.copy(
            enabled = checkEnabled(),
            metricUnitsWeight = metric,
            profile = createAccountInteractor.tempProfile
        )
    }

    /**
     * In the full flow a height (cm or inches part) and a weight (kg or lb) must be positive, and
     * sex, ethnicity and date of birth must be non-empty.
     */
    private fun checkEnabled(): Boolean {
        val onlyEdit = onlyEdit
        if (onlyEdit == null) {
            val profile = createAccountInteractor.tempProfile
            if (((profile.heightInInch > 0) || (profile.height > 0))
                && ((profile.weightInLb > 0) || (profile.weight > 0))
                && (profile.sex.isNotEmpty())
                && profile.ethnicity.isNotEmpty()
                && profile.dateOfBirth.isNotEmpty()
            ) {
                return true
            }
        } else {
            // When editing a single field, only that field has to be filled in.
            val condition = when (onlyEdit) {
                FieldToEdit.GENDER -> createAccountInteractor.tempProfile.sex.isEmpty()
                FieldToEdit.ETHNICITY -> createAccountInteractor.tempProfile.ethnicity.isEmpty()
                FieldToEdit.BIRTHDAY -> createAccountInteractor.tempProfile.dateOfBirth.isEmpty()
                else -> false
            }
            // Any FieldToEdit other than the three listed yields false here, so editing such a
            // field always enables the action.
            if (!condition) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Stores centimetres as the source value and derives the feet and remaining-inches parts so
     * both unit views stay filled.
     */
    fun updateHeightMetric(height: Int) {
        updateTempProfile {
            it.copy(
                height = height,
                heightInFeet = height.cmToFt().toDouble(),
                heightInInch = height.cmToInPart().toDouble(),
                heightMeasurementUnit = HeightUnit.CENTIMETER
            )
        }
    }

    /**
     * Here feet and inches are the source and centimetres are derived, e.g. 5 ft 10 in becomes
     * toCm(5, 10).
     */
    fun updateHeightImperial(heightFeet: Int, heightInch: Int) {
        updateTempProfile {
            it.copy(
                height = toCm(heightFeet, heightInch),
                heightInFeet = heightFeet.toDouble(),
                heightInInch = heightInch.toDouble(),
                heightMeasurementUnit = HeightUnit.FEET_INCHES
            )
        }
    }

    /**
     * Every field setter goes through this read-transform-write step, so the enabled flag and
     * published profile are refreshed after each edit.
     */
    private fun updateTempProfile(tempProfileTransform: (Profile) -> Profile) {
        val tempProfile = createAccountInteractor.tempProfile
        createAccountInteractor.updateTempProfile(tempProfileTransform(tempProfile))
        updateUi()
    }

    /**
     * The unit defaults to the current weight flag. If no model is present it falls back to
     * pounds.
     */
    fun updateWeight(
        weight: Double,
        metricWeight: Boolean =
            publishUiModel.value?.metricUnitsWeight ?: false
    ) {
        // The entered number is stored as-is in its own unit, and the other unit is derived from
        // it.
        if (metricWeight) {
            updateTempProfile {
                it.copy(
                    weight = weight,
                    weightInLb = weight.kgToLbs(),
                    weightMeasurementUnit = WeightUnit.KILOGRAM
                )
            }
        } else {
            updateTempProfile {
                it.copy(
                    weight = weight.lbsToKg(),
                    weightInLb = weight,
                    weightMeasurementUnit = WeightUnit.POUND
                )
            }
        }
    }

    fun updateSex(sex: String) {
        updateTempProfile {
            it.copy(
                sex = sex
            )
        }
    }

    fun updateEthnicity(ethnicity: String) {
        updateTempProfile {
            it.copy(
                ethnicity = ethnicity
            )
        }
    }

    fun updateBirthDate(birthDate: String) {
        updateTempProfile {
            it.copy(
                dateOfBirth = birthDate
            )
        }
    }

    /**
     * Unit flags and loading are kept; only enabled and the profile snapshot are refreshed.
     */
    private fun updateUi() {
        publishUiModel.value = publishUiModel.value?.copy(
            enabled = checkEnabled(),
            profile = createAccountInteractor.tempProfile
        )
    }

    /**
     * loading is set before the suspending calls and cleared on both paths. createDone runs only
     * if createFinalProfile did not throw.
     */
    fun createProfile() {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                createAccountInteractor.createFinalProfile()
                createAccountInteractor.createDone()
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (t: Exception) {
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(t))
            }
        }
    }

    /**
     * Returns true when an error event was emitted, so the caller can stop before submitting. It
     * always returns false in single-field edit mode.
     */
    fun checkRangeErrors(): Boolean {
        if (onlyEdit != null)
            return false

        val metricHeight = publishUiModel.value?.metricUnits ?: false
        val metricWeight = publishUiModel.value?.metricUnitsWeight ?: false
        val profile = createAccountInteractor.tempProfile
        val heightCm = profile.height
        // Feet are truncated to a whole number while inches stay fractional for the boundary
        // checks below.
        val heightFt = profile.heightInFeet.toInt()
        val heightIn = profile.heightInInch
        val weight = if (metricWeight) profile.weight else profile.weightInLb
        val minWeight = if (metricWeight) MIN_WEIGHT_KG else MIN_WEIGHT_LB
        val maxWeight = if (metricWeight) MAX_WEIGHT_KG else MAX_WEIGHT_LB
        // Inclusive on both ends, e.g. in kilograms 200.0 passes and 200.1 fails.
        val weightInRange = weight in minWeight.toDouble()..maxWeight.toDouble()

        val event = when {
            // The until MAX + 1 range equals 50..240, so 240 passes, 241 fails, and an unset
            // height of 0 fails.
            metricHeight && heightCm !in MIN_HEIGHT_CM until MAX_HEIGHT_CM +1 -> {
                UiEvent.RangeError(
                    minHeightCmString,
                    maxHeightCmString,
                    PersonalDataField.HEIGHT_CM
                )
            }
            // Feet outside 1..7 fail, then the edge feet values check inches: 1 ft 7 in and 7 ft
            // 11 in fail, while 1 ft 8 in and 7 ft 10 in pass.
            !metricHeight && (heightFt !in MIN_HEIGHT_FT until MAX_HEIGHT_FT + 1
                    || (heightFt == MIN_HEIGHT_FT && heightIn < MIN_HEIGHT_IN)
                    || (heightFt == MAX_HEIGHT_FT && heightIn > MAX_HEIGHT_IN)) -> {
                UiEvent.RangeError(
                    minHeightFtString,
                    maxHeightFtString,
                    PersonalDataField.HEIGHT_FT_IN
                )
            }
            // Both weight branches use the same range result and differ only in the labels shown.
            metricWeight && !weightInRange -> {
                UiEvent.RangeError(minWeightKgString, maxWeightKgString, PersonalDataField.WEIGHT)
            }
            !metricWeight && !weightInRange -> {
                UiEvent.RangeError(minWeightLbString, maxWeightLbString, PersonalDataField.WEIGHT)
            }
            else -> null
        }

        // Height is checked before weight, so at most one event is emitted per call even when both
        // are out of range.
        if (event != null) {
            publishUiEvent.emit(event)
            return true
        }

        return false
    }

    /**
     * Same loading and event handling as createProfile, but it calls updateFinalProfile and skips
     * createDone.
     */
    fun updateProfile() {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                createAccountInteractor.updateFinalProfile()
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (t: Exception) {
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(t))
            }
        }
    }
}
