/*
 * Attestation kinds, whose constant name RewardRepository sends as the request type.
 */
package com.callefen.reward.repository

enum class AttestationType {
    CC_TALK,
    VIDEO,
    JOURNAL
}
