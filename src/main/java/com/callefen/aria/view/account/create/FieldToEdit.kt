/*
 * Lists the profile fields an edit-field flow can open.
 */
package com.callefen.aria.view.account.create

enum class FieldToEdit{
    HEIGHT, WEIGHT, BIRTHDAY, ETHNICITY, GENDER,
    NAME,
    PHONE
}
