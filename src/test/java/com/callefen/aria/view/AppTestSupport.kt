package com.callefen.aria.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.domain.ext.fadeIn
import com.callefen.aria.view.account.create.CreateAccountActivity
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.fragments.CountryPickerViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel
import com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel
import com.callefen.aria.view.main.MainActivity
import com.callefen.aria.view.welcome.ForceUpdateActivity
import com.callefen.aria.view.welcome.SplashActivity
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.hub.data.HubConfigRepository
import com.callefen.hub.data.HubDependencies
import com.callefen.hub.verify.HubLoginCredentials
import com.zhuinden.eventemitter.EventSource
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (the app's other dispatchers run on their own threads) until [activity]
 * starts another activity; null when it starts none within about ten seconds.
 */
fun nextStartedActivity(activity: Activity): Intent? {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** A finger's tap at the centre of [view] where it stands in its window: a touch down and up dispatched to the window's root view. */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done] holds (about ten seconds at most). */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * A view model as the app's Hilt graph makes it, over the app's own singletons (client, stores,
 * repositories); each call is a new instance. ForceUpdateActivity only hosts it: one of the app's
 * Hilt activities that draws a static screen and starts nothing.
 */
inline fun <reified T : ViewModel> appViewModel(): T =
    ViewModelProvider(Robolectric.buildActivity(ForceUpdateActivity::class.java).create().get())[T::class.java]
/** The app's own settings, not a hub device (the hub flag lives in a process-wide DataStore). */
private object NotAHub : HubDependencies {
    override suspend fun loginUser(hubLogin: HubLoginCredentials) = Unit
    override suspend fun loginUserFromLink(token: String) = Unit
    override suspend fun syncRegionForcingUs() = Unit
    override fun launchHome(activity: Activity) = Unit
    override fun launchStart(activity: Activity) = Unit
    override fun changedHubUserType(userType: HubConfigDataSource.UserType, hubEnabled: Boolean) = Unit
    override fun hasUser() = false
}

/** Starts the app from its launcher entry, as a hub or not; the splash and the class name of the activity it opens. */
fun startFromLauncher(hub: Boolean = false): Pair<SplashActivity, String?> {
    val app = ApplicationProvider.getApplicationContext<Context>()
    runBlocking { HubConfigRepository(app, NotAHub).setEnable(hub) }
    while (shadowOf(app as Application).nextStartedActivity != null) Unit // left by the screens before
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    return splash to nextStartedActivity(splash)?.component?.className
}

/** The account wizard as the welcome screen opens it for a new account. */
fun accountWizard(): CreateAccountActivity {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    CreateAccountActivity.start(host, fadeIn(), launchType = CreateAccountLauncherType.CREATE_ACCOUNT)
    return Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
}

/** The first event [start] makes [events] emit, within about ten seconds. */
fun <T> nextEvent(events: EventSource<T>, start: () -> Unit): T? {
    var event: T? = null
    val token = events.startListening { if (event == null) event = it }
    start()
    idleUntil { event != null }
    token.stopListening()
    return event
}

/** The wizard's first step: the first country of the list, whose region the app's calls go to from then on. */
fun CreateAccountActivity.chooseCountry() {
    val step = ViewModelProvider(this)[CountryPickerViewModel::class.java]
    idleUntil { step.observeRegionsData.value != null }
    step.countrySelected(1)
}

/** The wizard's email step: the account is made on the app's backend and signed in. */
fun CreateAccountActivity.createAccount(email: String) {
    val step = ViewModelProvider(this)[CreateAccountEmailViewModel::class.java]
    step.onEmailChange(email)
    step.onPasswordChange("secret-1")
    assertEquals(CreateAccountEmailViewModel.UiEvent.Success, nextEvent(step.observeUiEvent) { step.createUser() })
}

/** The wizard's last step: the profile staged so far is made, and becomes the account's preferred one. */
fun CreateAccountActivity.createProfile() {
    val step = ViewModelProvider(this)[CreateAccountPersonalInformationViewModel::class.java]
    assertEquals(CreateAccountPersonalInformationViewModel.UiEvent.Success, nextEvent(step.observeUiEvent) { step.createProfile() })
}

/**
 * Signs a new account in (its profile named [name] when given) and starts the main screen the way the app opens it then,
 * its location disclosure already shown.
 */
fun launchMain(name: Pair<String, String>? = null): MainActivity {
    accountWizard().run {
        createAccount("pat.main@example.org")
        name?.let { ViewModelProvider(this)[CreateAccountNameViewModel::class.java].updateName(it.first, it.second) }
        createProfile()
    }
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ShownDisclosure", Context.MODE_PRIVATE)
        .edit().putBoolean("shownDisclosure", true).commit()
    lateinit var main: MainActivity
    ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
    return main
}
