package com.garrira.model;

/**
 * Orientation result decoded from the flag of a Medication log.
 */
public enum SmartinhalerLogOrientationResult {
    VALID,
    INVALID,
    NOT_ENABLED,
    NOT_APPLICABLE_FOR_LOG_TYPE
}
