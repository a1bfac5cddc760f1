/*
 * Draws a one-row status bar for the spirometer link: on the left, a Bluetooth icon and a
 * connected or disconnected label; on the right, a battery icon and a percentage. A weighted
 * spacer pushes the two groups apart. A private helper picks the battery icon by sorting the level
 * into six bands, with a separate icon when no level is known. The preview shows the disconnected,
 * unknown-battery state inside the app theme.
 */
package com.callefen.spirometry.measurement.feature.setup.select

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

@Composable
fun ConnectionStatusBar(connected: Boolean, batteryLevel: Int?) {
  Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
    Image(
      painter =
        painterResource(
          if (connected) R.drawable.ic_bluetooth
          else R.drawable.ic_bluetooth_disabled,
        ),
      "",
      modifier = Modifier.align(Alignment.CenterVertically),
    )
    val status =
      if (!connected) stringResource(R.string.disconnected) else stringResource(R.string.connected)
    Text(
      text = status,
      modifier = Modifier.padding(start = 12.dp),
      style = AppTheme.typography.textNormal16h20,
    )
    // The weighted spacer takes all leftover width, so the battery icon and percentage sit at the
    // far end of the row.
    Spacer(Modifier.weight(1f))
    Image(painter = painterResource(batteryLevelIcon(batteryLevel)), "", modifier = Modifier.align(Alignment.CenterVertically))
    // A null level shows "-" in the percent string instead of a number, and the helper below picks
    // the disabled battery icon for it.
    val level = batteryLevel?.toString() ?: "-"
    Text(text = stringResource(R.string.n_percent, level), modifier = Modifier.padding(start = 12.dp), style = AppTheme.typography.textNormal16h20)
  }
}

@DrawableRes
private fun batteryLevelIcon(batteryLevel: Int?): Int =
  when {
    batteryLevel == null -> R.drawable.ic_battery_disabled
    // The bands are half-open: 9 gives ic_battery_1, 10 gives ic_battery_2, and anything from 90
    // up, including values above 100, gives ic_battery_6; negative values fall into the first
    // band.
    batteryLevel < 10 -> R.drawable.ic_battery_1
    batteryLevel < 30 -> R.drawable.ic_battery_2
    batteryLevel < 50 -> R.drawable.ic_battery_3
    batteryLevel < 70 -> R.drawable.ic_battery_4
    batteryLevel < 90 -> R.drawable.ic_battery_5
    else -> R.drawable.ic_battery_6
  }

@Preview
@Composable
fun PreviewConnectionStatusBar() {
  DefaultNuvoTheme {
    ConnectionStatusBar(connected = false, batteryLevel = null)
  }
}
