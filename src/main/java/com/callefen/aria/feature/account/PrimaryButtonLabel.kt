package com.callefen.aria.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.callefen.common.ui.AppTheme

/**
 * Button row content: one Text in textNormal16. The RowScope receiver goes unused.
 */
class PrimaryButtonLabel(
    private val text: String
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(text = text, style = AppTheme.typography.textNormal16)
    }
}
