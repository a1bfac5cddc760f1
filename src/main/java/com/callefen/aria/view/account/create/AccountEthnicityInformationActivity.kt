/*
 * Shows the ethnicity information screen: it inflates its view binding, installs the layout's
 * toolbar as the action bar with a back chevron and no title, and treats the home button as a back
 * press. Analytics naming is delegated to NamedAnalytics, and the companion helpers launch it with
 * or without custom transitions.
 */
package com.callefen.aria.view.account.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.callefen.aria.R
import com.callefen.aria.databinding.ActivityEthnicityInformationBinding
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountEthnicityInformationActivity : Hilt_AccountEthnicityInformationActivity(),
    AnalyticsName by NamedAnalytics("ethnicityInformation") {

    companion object {
        fun start(activity: Activity, startAnimations: Array<Int>) {
            val startIntent = Intent(activity, AccountEthnicityInformationActivity::class.java)
            activity.startActivity(startIntent)
            // startAnimations needs at least two entries, with index 0 as the enter animation and
            // index 1 as the exit animation; a shorter array throws.
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }

        fun start(activity: Activity) {
            val startIntent = Intent(activity, AccountEthnicityInformationActivity::class.java)
            activity.startActivity(startIntent)
        }
    }

    private lateinit var binding: ActivityEthnicityInformationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEthnicityInformationBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.ethnicityAccountToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_chevron_blue_left)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for any other item leaves it to the default menu handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            false
        }
    }

}
