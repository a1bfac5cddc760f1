/*
 * Holds one process-wide mutable birthday string, starting empty.
 */
package com.callefen.hub.verify

object BirthdayUpdate{
    var userBirthday = ""
}
