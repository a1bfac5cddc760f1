package com.callefen.offline

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.aria.data.di.NetworkModule
import com.callefen.aria.data.interceptor.AcceptedLanguageInterceptor
import com.callefen.aria.data.interceptor.AuthenticationInterceptor
import com.callefen.aria.data.interceptor.BaseUrlInterceptor
import com.callefen.aria.data.interceptor.CheckStatusInterceptor
import com.callefen.aria.data.repository.NavigationRepository
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.data.store.LocalSettingsRepository
import com.callefen.aria.domain.reporter.NuvoErrorReporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Retrofit

/** Test fixture: the object or list the local backend (Store) answers to a GET of [path]. */
fun offlineAnswer(path: String, json: String) = when (val value = JSONTokener(json).nextValue()) {
    is JSONArray -> Store.putArr(Store.safe(path), value)
    else -> Store.putObj(Store.safe(path), value as JSONObject)
}

/** The app's Retrofit over its own OkHttp client, as NetworkModule builds them on the app's stores. */
fun appRetrofit(): Retrofit {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val settings = LocalSettingsRepository(Dispatchers.Unconfined, context.getSharedPreferences("local", 0))
    val client = NetworkModule().provideOkHttpClient(
        AuthenticationInterceptor(AuthStore(context.getSharedPreferences("auth", 0))),
        AcceptedLanguageInterceptor(),
        BaseUrlInterceptor(settings, NuvoErrorReporter()),
        CheckStatusInterceptor(NavigationRepository(Dispatchers.Unconfined), settings),
        OfflineInterceptor()
    )
    return NetworkModule().provideRetrofit(client, NetworkModule().provideGson())
}
/** Takes back what [offlineAnswer] put under [path] (the Store's files outlive each test). */
fun dropOfflineAnswer(path: String) = File(Store.dir(""), Store.safe(path) + ".json").delete()

/** Test fixture: the patients (profiles) the hub sign-in service holds. */
fun offlineHubPatients(json: String) = Store.putArr(Auth.HUB_PATIENTS, JSONArray(json))
