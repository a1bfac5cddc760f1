/*
 * Hosts a short-lived Compose screen that only shows a centred progress spinner while the SDK
 * holder loads its licence, returning the outcome to the caller as an activity result instead of
 * any visible content.
 */
package com.callefen.ixrovik.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.callefen.ixrovik.device.SdkHolderHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme

/**
 * Loads the SDK licence off the main thread while a spinner shows, then finishes with RESULT_OK
 * once the SDK reports itself initialized (or initializing), RESULT_CANCELED otherwise.
 */
class IxrovikInitBeforeAddActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LoadingIndicator() }
        // lifecycleScope ties the job to the activity: if it is destroyed before the load returns,
        // the coroutine is cancelled and setResult and finish are not reached here.
        lifecycleScope.launch {
            val sdkHolder = SdkHolderHolder.instance
            // After this block returns, execution resumes on the main dispatcher of
            // lifecycleScope, so setResult and finish run on the main thread.
            withContext(Dispatchers.IO) { sdkHolder.loadLicense(applicationContext) }
            // The status check runs whatever the load did; an exception thrown by loadLicense
            // skips both setResult and finish and leaves the coroutine.
            setResult(if (sdkHolder.isInitializedOrInitializing()) RESULT_OK else RESULT_CANCELED)
            finish()
        }
    }
}

/**
 * A full-width row centres the spinner horizontally at the top; 10 dp of the indicator's 46 dp box
 * is taken by bottom padding applied after the size.
 */
@Composable
private fun LoadingIndicator() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(46.dp).padding(bottom = 10.dp),
            color = AppTheme.colors.primary.s700,
            strokeWidth = 3.dp
        )
    }
}
