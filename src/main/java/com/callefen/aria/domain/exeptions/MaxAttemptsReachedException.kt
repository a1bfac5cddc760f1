/*
 * Extends Throwable, not Exception, so catch blocks for Exception skip it.
 */
package com.callefen.aria.domain.exeptions

class MaxAttemptsReachedException: Throwable()
