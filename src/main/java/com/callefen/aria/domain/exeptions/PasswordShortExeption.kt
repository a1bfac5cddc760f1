/*
 * Carries no message or cause, so only its type distinguishes it.
 */
package com.callefen.aria.domain.exeptions

class PasswordShortExeption: Throwable()
