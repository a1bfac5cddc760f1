/*
 * Renders the given string as a plain Text within a RowScope receiver.
 */
package com.callefen.question.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.PrimaryButtonLabel(text: String) = Text(text)
