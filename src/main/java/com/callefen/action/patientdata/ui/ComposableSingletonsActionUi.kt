package com.callefen.action.patientdata.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.callefen.common.ui.AppTheme
import com.callefen.translation.R

// Label of the primary "done" button.
internal val doneButtonContent: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(R.string.done),
            style = AppTheme.typography.textNormal16
        )
    }
