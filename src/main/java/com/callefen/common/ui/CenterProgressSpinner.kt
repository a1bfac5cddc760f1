/*
 * Shows an indeterminate circular spinner centered in a box whose width is twice its height.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
public fun CenterProgressSpinner(
) {
    // aspectRatio comes before fillMaxSize, so the box takes a 2:1 shape within the space it is
    // given; in a 300dp-wide parent with enough height it measures 300 by 150 dp.
    Box(
        modifier = Modifier
            .aspectRatio(2F)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The color comes from the blue color resource, not from ColorPalette.blue.
        CircularProgressIndicator(
            modifier = Modifier.size(35.dp),
            color = colorResource(R.color.blue),
            strokeWidth = 3.dp
        )
    }
}
