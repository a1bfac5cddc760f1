package com.callefen.common.ui

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class DefaultPreview
