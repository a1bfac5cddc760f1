/*
 * Screen whose primary action just leaves it, going back the same way as the system back action.
 */
package com.callefen.aria.view.profile.myprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.callefen.aria.BaseActivity
import com.callefen.aria.databinding.ActivityEditEmailBinding

class EditEmailActivity : BaseActivity() {
    private lateinit var binding: ActivityEditEmailBinding

    companion object {
        fun start(activity: Activity, startAnimations: Array<Int>) {
            activity.startActivity(Intent(activity, EditEmailActivity::class.java))
            // Must run right after startActivity; index 0 is the enter animation and 1 the exit,
            // so the array needs two or more entries.
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.editEmailPrimaryAction.setOnClickListener {
            onBackPressed()
        }
    }
}
