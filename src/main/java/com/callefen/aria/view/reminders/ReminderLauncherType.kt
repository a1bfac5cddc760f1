/*
 * Two reminder launch modes: creating a reminder or editing one.
 */
package com.callefen.aria.view.reminders

enum class ReminderLauncherType {
    CREATE,
    EDIT
}
