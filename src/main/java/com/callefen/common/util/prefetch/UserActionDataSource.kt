/*
 * A single suspending entry point that receives a UserAction command.
 */
package com.callefen.common.util.prefetch

/**
 * @see [UserAction]
 */
interface UserActionDataSource {
    suspend fun action(action : UserAction)
}
