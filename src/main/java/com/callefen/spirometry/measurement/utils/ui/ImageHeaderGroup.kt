/*
 * Places a caller-supplied image above centred header text, in a column spanning full width and
 * 60% of the available height.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.theme.AppTheme

@Composable
fun ImageAndHeaderGroup(text: String, image: @Composable ColumnScope.() -> Unit) = Column(
    (Modifier).fillMaxWidth().fillMaxHeight(0.6f),
    Arrangement.Top,
    Alignment.CenterHorizontally
) {
    // As the only weighted child, this spacer takes all height left after the image, gap and text,
    // pushing both to the column's bottom.
    Spacer(Modifier.weight(0.35f))
    // The image lambda runs in ColumnScope, so it may use weight or align itself.
    image()
    Spacer(Modifier.height(26.dp))
    Text(
        text,
        color = AppTheme.colors.textOnBackground,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.textNormal20h24
    )
}
