/*
 * Runs an account-creation or field-edit flow as a ViewPager of pages built by
 * CreateAccountViewModel. The activity reads its launch parameters from intent extras and passes
 * them to the view model, which builds the fragment list and publishes it in a UiModel; the
 * activity then creates the pager adapter from that list. One-shot UiEvents move the pager
 * forward, close the activity or open MainActivity. The back callback and the page-change listener
 * check the types of the current and previous pages to choose navigation, whether the up arrow
 * shows and the page counter. Both depend on the lateinit adapter, which is set only once a
 * non-empty fragment list has arrived.
 */
package com.callefen.aria.view.account.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.callefen.aria.R
import com.callefen.aria.databinding.ActivityCreateAccountBinding
import com.callefen.aria.domain.ext.fadeInFadeOut
import com.callefen.aria.view.account.create.fragments.CreateAccountBaseFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountPhoneFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountProviderCodeFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountSuccessFragment
import com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneFragment
import com.callefen.aria.view.login.LoginViewModel
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.util.hideKeyboard
import com.callefen.aria.view.welcome.WelcomeActivity
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountActivity : Hilt_CreateAccountActivity() {

    private val viewModel: CreateAccountViewModel by viewModels()

    /**
     * These defaults are replaced in onCreate by the values read from the intent extras.
     */
    private var launchType: CreateAccountLauncherType = CreateAccountLauncherType.CREATE_ACCOUNT
    private lateinit var profileMissingData: LoginViewModel.ProfileMissingData
    private var fieldToEdit: FieldToEdit = FieldToEdit.NAME

    private lateinit var viewPagerAdapter: CreateAccountViewPagerAdapter

    companion object {
        const val AUTH_SENDER = "AUTHMSG"
        const val REQ_USER_CONSENT = 33
        /**
         * The extra keys written here must match the keys read in onCreate. When shouldClearTasks
         * is set, the flags clear the existing task and start the activity in a new one. The
         * caller is finished only when finish is true, and that happens after the launch.
         */
        fun start(
            activity: Activity,
            startAnimations: Array<Int>,
            requestCode: Int = 0,
            shouldClearTasks: Boolean = false,
            launchType: CreateAccountLauncherType = CreateAccountLauncherType.CREATE_ACCOUNT,
            profileMissingData: LoginViewModel.ProfileMissingData = LoginViewModel.ProfileMissingData(),
            fieldToEdit: FieldToEdit = FieldToEdit.NAME,
            finish: Boolean = false,
        ) {
            val intent = Intent(activity, CreateAccountActivity::class.java).apply {
                putExtra("shouldClearTasks", shouldClearTasks)
                putExtra("launchType", launchType)
                putExtra("missingData", profileMissingData)
                putExtra("fieldToEdit", fieldToEdit)
                if (shouldClearTasks) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            activity.startActivityForResult(intent, requestCode)
            if (finish) {
                activity.finish()
            }
            // startAnimations needs at least two entries: index 0 is the enter animation and index
            // 1 is the exit animation.
            activity.overridePendingTransition(startAnimations[0], startAnimations[1])
        }
    }

    private lateinit var binding: ActivityCreateAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These casts and the !! on the next line throw if an extra is missing. start always
        // writes all three extras, so launching through start avoids that.
        launchType = intent.getSerializableExtra("launchType") as CreateAccountLauncherType
        profileMissingData = intent.getParcelableExtra<LoginViewModel.ProfileMissingData>("missingData")!!
        fieldToEdit = intent.getSerializableExtra("fieldToEdit") as FieldToEdit
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.createAccountToolbar)
        supportActionBar?.apply {
            elevation = 0f
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_chevron_blue_left)
        }

        // The parameters must be set before initFragmentList, so the list is built for the right
        // launch type and field.
        viewModel.setParameters(launchType, profileMissingData, fieldToEdit)
        viewModel.initFragmentList()
        LiveEvent(viewModel.observeUiEvent, this) {
            handleUiEvent(it)
        }
        viewModel.observeUiModel.observe(this) {
            handleUiModel(it)
        }

        // The callback is enabled from the start, so every system back press goes to
        // handleOnBackPressed while this activity is active.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
        // Keeps up to 10 pages on each side alive, so the fragments keep their state when the user
        // goes back.
        binding.createAccountViewpager.offscreenPageLimit = 10
        binding.createAccountViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Looks at the page before the current one. getItemOrNull covers position -1 on
                // the first page. The up arrow is hidden when that previous page is the email step
                // or when the current page is the success page.
                val currentFragment = viewPagerAdapter.getItemOrNull(binding.createAccountViewpager.currentItem - 1)
                binding.createAccountViewpager.apply {
                    supportActionBar?.setDisplayHomeAsUpEnabled(currentFragment !is CreateAccountEmailFragment && viewPagerAdapter.getItem(currentItem) !is CreateAccountSuccessFragment)
                    binding.pageNumber.visibility = if (viewPagerAdapter.getItem(currentItem) !is CreateAccountProviderCodeFragment && viewPagerAdapter.getItem(currentItem) !is CreateAccountSuccessFragment) View.VISIBLE else View.INVISIBLE
                }
                this@CreateAccountActivity.hideKeyboard()
                // The total shown is count - 1. For example, with 5 pages, position 2 shows as 3
                // of 4.
                binding.pageNumber.text = String.format(getString(R.string.x_of_y), position + 1, viewPagerAdapter.count - 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private val handleOnBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back uses the previous page as well. When the previous page is the email step, back
            // does nothing. When the previous page is phone validation, back jumps to the phone
            // page instead of stepping back one page.
            val currentFragment = viewPagerAdapter.getItemOrNull(binding.createAccountViewpager.currentItem - 1)

            if (currentFragment is CreateAccountEmailFragment) {
                // ignore
            } else if (currentFragment is CreateAccountValidatePhoneFragment) {
                returnToFragment(CreateAccountPhoneFragment::class.java)
            } else {
                if (binding.createAccountViewpager.currentItem == 0) {
                    // An edit launch just closes on the first page, while the other launch types
                    // open the welcome screen.
                    if (launchType == CreateAccountLauncherType.EDIT_FIELD) {
                        finish()
                    } else {
                        returnToWelcomeScreen()
                    }
                }
                // From the success page, back opens the main screen instead of stepping back one
                // page.
                if (viewPagerAdapter.getItem(binding.createAccountViewpager.currentItem) is CreateAccountSuccessFragment) {
                    returnToMainScreen()
                } else {
                    returnToPreviousScreen()
                }
            }
        }
    }

    private fun returnToFragment(fragmentClass: Class<out CreateAccountBaseFragment>) {
        // Selects, with a smooth scroll, the first page whose fragment is an instance of
        // fragmentClass. Nothing changes if no page matches.
        for (i in 0..viewPagerAdapter.count) {
            if (fragmentClass.isInstance(viewPagerAdapter.getItem(i))) {
                binding.createAccountViewpager.setCurrentItem(i, true)
                break
            }
        }
    }

    /**
     * Steps back one position with a smooth scroll.
     */
    private fun returnToPreviousScreen() {
        binding.createAccountViewpager.setCurrentItem(binding.createAccountViewpager.currentItem - 1, true)
    }

    private fun returnToMainScreen() {
        MainActivity.start(this, fadeInFadeOut())
    }

    private fun returnToWelcomeScreen() {
        WelcomeActivity.start(this, fadeInFadeOut())
    }

    /**
     * NextPage moves forward one page. Close and ReturnToMain leave the flow, and any other event
     * is ignored.
     */
    private fun handleUiEvent(event: CreateAccountViewModel.UiEvent) {
        when (event) {
            is CreateAccountViewModel.UiEvent.NextPage -> {
                binding.createAccountViewpager.apply {
                    setCurrentItem(currentItem + 1, true)
                }
            }
            CreateAccountViewModel.UiEvent.Close -> {
                finish()
            }
            CreateAccountViewModel.UiEvent.ReturnToMain -> {
                returnToMainScreen()
            }
            else -> { }
        }
    }

    private fun handleUiModel(uiModel: CreateAccountViewModel.UiModel) {
        // An empty list leaves the current adapter in place. A non-empty list replaces the pager's
        // adapter entirely.
        if (uiModel.fragmentList.size > 0) {
            viewPagerAdapter = CreateAccountViewPagerAdapter(supportFragmentManager, uiModel.fragmentList)
            binding.createAccountViewpager.adapter = viewPagerAdapter
        }
    }
}
