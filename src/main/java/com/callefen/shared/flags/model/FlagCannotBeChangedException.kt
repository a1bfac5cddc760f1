/*
 * Thrown when code tries to change a flag stored as Hidden.
 */
package com.callefen.shared.flags.model

class FlagCannotBeChangedException(val flag: Flag<*>) : Exception()
