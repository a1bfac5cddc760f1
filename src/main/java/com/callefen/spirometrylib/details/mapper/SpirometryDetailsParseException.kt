package com.callefen.spirometrylib.details.mapper

/**
 * Its message names which required part was missing.
 */
class SpirometryDetailsParseException(message: String) : Exception(message)
