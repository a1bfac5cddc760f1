/*
 * Holds one composable lambda that renders the translated save string in the app's normal 16 text
 * style, and hands it out through a getter.
 */
package com.callefen.action.manual

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.common.ui.AppTheme
import com.callefen.translation.R

/**
 * Label content of the save button on the manual data screen.
 */
internal object ComposableSingletons {
  /**
   * Created once as a field, so each caller receives the same lambda instance; the RowScope
   * receiver lets it fill a button's content slot.
   */
  private var saveButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.save), style = AppTheme.typography.textNormal16)
  }
  internal fun getSaveButtonContent() = saveButtonContent
}
