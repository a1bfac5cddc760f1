package com.callefen.aria.domain.model

/**
 * The app's medicines use one active-ingredient type: the medicine module's.
 */
typealias ActiveIngredient = com.callefen.medicine.model.ActiveIngredient
