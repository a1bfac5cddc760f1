/*
 * Maps each supported sensor model to its model code, its display name and the string and drawable
 * resource ids that the setup screens show for it. Every property is a when over this, so a new
 * constant needs a branch in each when that has no else. Several models share resources, and
 * GskShort and GskTall differ only in sensorImage. forModel turns a model code back into a type.
 */
package com.callefen.ixrovik.setup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.callefen.ixrovik.R
import java.util.Locale

/**
 * model holds an upper-case code that forModel compares against. readableName is display text and
 * is not unique, since both GSK types use GSK.
 */
enum class SensorType(val model: String, val readableName: String) {
    Bevespi("NF0096", "Bevespi"),
    Diskus("NF0100", "Diskus"),
    Ellipta("NF0106", "Ellipta"),
    GskShort("NF0107", "GSK"),
    GskTall("NF0108", "GSK"),
    Handihaler("NF0101", "Handihaler"),
    Symbicort("NF0109", "Symbicort");

    /**
     * Three instruction texts by hardware: Bevespi and Diskus use the pair-button text, Handihaler
     * gets the plural-LED text, and the rest get the status-button text.
     */
    val pairingInstructions: Int
        @StringRes get() = when (this) {
            Bevespi, Diskus -> R.string.pairing_pair_button_led
            Ellipta, GskShort, GskTall, Symbicort -> R.string.pairing_status_button_one_led
            Handihaler -> R.string.pairing_status_button_plural_leds
        }
    /**
     * Only Bevespi is titled as a wake-up step; all other types get the charge-battery title.
     */
    val chargeBatteryTitle: Int
        @StringRes get() = when (this) {
            Bevespi -> R.string.wake_up
            else -> R.string.charge_battery
        }
    /**
     * Ellipta, both GSK types and Symbicort get R.string.empty rather than a type-specific text.
     */
    val chargeBatteryInstructions: Int
        @StringRes get() = when (this) {
            Bevespi -> R.string.charge_battery_bevespi
            Diskus -> R.string.charge_battery_diskus
            Handihaler -> R.string.charge_battery_handihaler
            else -> R.string.empty
        }
    val attachSensorInstructions: Int
        @StringRes get() = when (this) {
            Bevespi, Symbicort -> R.string.attach_sensor_door_latch
            Diskus -> R.string.attach_sensor_diskus
            Ellipta -> R.string.attach_sensor_ellipta
            GskShort, GskTall -> R.string.attach_sensor_gsk
            Handihaler -> R.string.attach_sensor_handihaler
        }
    /**
     * Check-battery text follows the same button grouping as pairingInstructions, except that
     * Handihaler has its own text.
     */
    val checkBatteryInstructions: Int
        @StringRes get() = when (this) {
            Bevespi, Diskus -> R.string.check_battery_battery_button
            Ellipta, GskShort, GskTall, Symbicort -> R.string.check_battery_status_button
            Handihaler -> R.string.check_battery_handihaler
        }

    /**
     * Nullable: Handihaler alone yields null, so callers must handle there being no extra
     * check-battery text.
     */
    val checkBatteryInstructionsAdd: Int?
        @StringRes get() = when (this) {
            Bevespi, Diskus, Ellipta, GskShort, GskTall, Symbicort -> R.string.check_battery_common
            else -> null
        }

    val checkBatteryImage: Int
        @DrawableRes get() = when (this) {
            Bevespi -> R.drawable.bevespi_checkbattery
            Diskus -> R.drawable.diskus_checkbattery
            Ellipta -> R.drawable.ellipta_checkbattery
            GskShort, GskTall -> R.drawable.gsk_checkbattery
            Symbicort -> R.drawable.symbicort_checkbattery
            Handihaler -> R.drawable.handihaler_checkbattery
        }
    val manualPairingImage: Int
        @DrawableRes get() = when (this) {
            Bevespi -> R.drawable.bevespi_manual_pairing
            Diskus -> R.drawable.diskus_manual_pairing
            Ellipta -> R.drawable.ellipta_manual_pairing
            GskShort, GskTall -> R.drawable.gsk_manualpair
            Symbicort -> R.drawable.symbicort_manual_pairing
            Handihaler -> R.drawable.handihaler_checkbattery
        }

    /**
     * Only three types have their own wake-up drawable; the others fall back to the Diskus one.
     */
    val chargeBatteryImage: Int
    @DrawableRes get() = when(this) {
        Bevespi -> R.drawable.bevespi_wakeup
        Diskus -> R.drawable.diskus_wakeup
        Handihaler -> R.drawable.handihaler_wakeup
        else -> R.drawable.diskus_wakeup
    }


    val installationInstructions: Int
        @DrawableRes get() = when(this) {
            SensorType.Bevespi -> R.drawable.bevespi_installation
            SensorType.Diskus -> R.drawable.diskus_installation
            Ellipta -> R.drawable.ellipta_installation
            SensorType.GskShort, SensorType.GskTall -> R.drawable.gsk_installation
            SensorType.Symbicort -> R.drawable.symbicort_installation
            SensorType.Handihaler -> R.drawable.handihaler_installation
            else -> R.drawable.symbicort_installation
        }
    val selectSensorImage: Int
        @DrawableRes get() = when(this) {
            Bevespi -> R.drawable.selectsensor_bevespi
            Diskus -> R.drawable.selectsensor_diskus
            Ellipta -> R.drawable.selectsensor_ellipta
            GskShort, GskTall-> R.drawable.selectsensor_gsk
            Symbicort -> R.drawable.selectsensor_symbicort
            Handihaler -> R.drawable.selectsensor_handihaler
        }

    /**
     * Paired with sensorsListActiveImage below, giving each type an inactive and an active image
     * for a sensor list.
     */
    val sensorsListInActiveImage:Int
        @DrawableRes get() = when(this) {
            Bevespi -> R.drawable.sensor_bevespi
            Diskus -> R.drawable.sensor_diskus
            Ellipta -> R.drawable.sensor_ellipta
            GskShort, GskTall-> R.drawable.sensor_gsk
            Symbicort -> R.drawable.sensor_symbicort
            Handihaler -> R.drawable.sensor_handinhaler
        }

    val sensorsListActiveImage: Int
    @DrawableRes get() = when(this) {
        Bevespi -> R.drawable.sensor_bevespi_active
        Diskus -> R.drawable.sensor_diskus_active
        Ellipta -> R.drawable.sensor_ellipta_active
        GskShort, GskTall-> R.drawable.sensor_gsk_active
        Symbicort -> R.drawable.sensor_symbicort_active
        Handihaler -> R.drawable.sensor_handihaler_active
    }

    /**
     * The one property that gives GskShort and GskTall different resources.
     */
    val sensorImage: Int
    @DrawableRes get() = when(this) {
        Bevespi -> R.drawable.bevespi
        Diskus -> R.drawable.diskus
        Ellipta -> R.drawable.ellipta
        GskShort -> R.drawable.gsk_short
        GskTall -> R.drawable.gsk_tall
        Symbicort -> R.drawable.symbicort
        Handihaler -> R.drawable.handihaler
    }

    companion object {
        fun forModel(model: String): SensorType? {
            // Upper-casing with Locale.ROOT keeps the match independent of the device locale:
            // nf0100 becomes NF0100 and returns Diskus, and a code matching no constant returns
            // null.
            val upper = model.uppercase(Locale.ROOT)
            return values().find { it.model == upper }
        }
    }
}
