package com.garrira.model;

/**
 * Inhaler features whose state SmartInhalerDevice.getFeatureState reports.
 */
public enum SmartinhalerFeatureType {
    REMINDERS,
    ORIENTATION_DETECTION,
    INHALATION_DETECTION
}
