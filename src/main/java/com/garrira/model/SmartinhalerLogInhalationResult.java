package com.garrira.model;

/**
 * Inhalation result decoded from the flag of a Medication log.
 */
public enum SmartinhalerLogInhalationResult {
    VALID,
    INVALID,
    NOT_ENABLED,
    NOT_APPLICABLE_FOR_LOG_TYPE
}
