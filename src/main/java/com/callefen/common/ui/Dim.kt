/*
 * Defines a fixed dp spacing scale in which each name's number is its dp value.
 */
package com.callefen.common.ui

import androidx.compose.ui.unit.dp

object Dim {
    val d2 = 2.dp
    val d4 = 4.dp
    val d8 = 8.dp
    val d12 = 12.dp
    val d16 = 16.dp
    val d24 = 24.dp
    val d32 = 32.dp
}
