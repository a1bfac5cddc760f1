package com.callefen.ixrovik.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.ixrovik.R

/**
 * Content descriptions resolve during composition, so they follow the current locale.
 */
val topBarBackIcon: @Composable () -> Unit  = { Icon(Icons.Default.ArrowBack, stringResource(R.string.back)) }

val topBarHelpIcon: @Composable () -> Unit  =  {
    Icon(Icons.Default.HelpOutline, stringResource(R.string.back))
}

val topBarCloseIcon: @Composable () -> Unit  =  {
    Icon(Icons.Default.Close, stringResource(R.string.back))
}
