package com.callefen.common.ui.util

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class DefaultNuvoPreview
