package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview on a normal-sized phone.
 */
@Preview(device = Devices.PIXEL_4, showSystemUi = true)
annotation class PhoneNormalPreview
