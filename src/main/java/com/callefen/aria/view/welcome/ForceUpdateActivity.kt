/*
 * Forced update screen drawn by the ForceUpdateContent composable. Its start helper launches it as
 * the root of a fresh task, clearing the back stack, plays the caller's animations and finishes
 * the caller, leaving no earlier screen behind it.
 */
package com.callefen.aria.view.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.callefen.aria.domain.ext.fadeInFadeOut
import dagger.hilt.android.AndroidEntryPoint

/**
 * Used to show the forced update screen
 */
@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ForceUpdateContent() }
    }

    override fun onFinishActivityAnimations(): Array<Int> = fadeInFadeOut()

    companion object {

        fun start(activity: Activity, startAnimations: Array<Int>) {
            activity.startActivity(Intent(activity, ForceUpdateActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            // startAnimations needs at least two entries: index 0 is the enter animation, index 1
            // the exit.
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
            activity.finish()
        }

    }
}
