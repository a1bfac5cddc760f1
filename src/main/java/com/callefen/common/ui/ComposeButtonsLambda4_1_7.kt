/*
 * No-op singleton callable with no fields, so calls never change state.
 */
package com.callefen.common.ui

@Suppress("ktlint:standard:filename")
internal object ComposeButtonsLambda4_1_7 : () -> Unit {
    override fun invoke() {
    }
}
