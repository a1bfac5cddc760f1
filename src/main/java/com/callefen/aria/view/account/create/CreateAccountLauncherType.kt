/*
 * Lists the modes in which account creation can be launched.
 */
package com.callefen.aria.view.account.create

enum class CreateAccountLauncherType {
    CREATE_ACCOUNT,
    CREATE_PROFILE,
    PROFILE_INCOMPLETE,
    EDIT_FIELD,
}
