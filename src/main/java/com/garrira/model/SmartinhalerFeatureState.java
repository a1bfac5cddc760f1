package com.garrira.model;

/**
 * State of an inhaler feature (reminders, orientation or inhalation detection).
 */
public enum SmartinhalerFeatureState {
    NOT_SUPPORTED,
    AVAILABLE,
    ENABLED
}
