package com.callefen.hub.entercode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.callefen.hub.R
import com.callefen.shared.theme.AppTheme

// Label content of the "continue" primary button.
internal val continueButtonLabel: @Composable RowScope.() -> Unit = {
  Text(
      text = stringResource(R.string.continue1), style = AppTheme.typography.h2.medium,
      color = Color.White
  )
}
