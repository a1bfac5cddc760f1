/*
 * Mutable record pairing reminder and calendar ids with a time and value.
 */
package com.callefen.aria.domain.model

import java.util.Date

data class Notification(

    var reminderId : Long,
    var calendarId : Long,
    var time: Date,
    var value: Int,
    var addItem: Boolean=false
){

}
