package com.callefen.start.appstart

import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AppStartRepositoryTest {
    @get:Rule
    val server = MockWebServer()

    private val repository by lazy {
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppStartApi::class.java)
        AppStartRepository(Dispatchers.IO, api)
    }

    @Test
    fun mapsTheSiteFeaturesOfTheAnswer() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"showTerms":true,"rewardWebsiteUrl":"https://rewards.test",
                   "features":{"showSpirometryAddTestButton":false,"enableInAppChat":true,
                               "spirometryTestType":"Full_Loop_No_Tidal","enableRewards":true},
                   "text":{"chatWelcomeMessage":"Welcome to the care team"}}"""
            )
        )
        val start = repository.getAppStart()

        assertEquals("/services/mobile-backend/api/v1/appstart", server.takeRequest().path)
        assertEquals(true to "https://rewards.test", start.showTerms to start.rewardWebsiteUrl)
        assertEquals(
            StartSiteFeatures(
                showSpirometryAddTestButton = false,
                showDisposeOfTurbineInstruction = false,
                enableInAppChat = true,
                spirometryTestType = SpirometryTestType.FULL_LOOP_NO_TIDAL,
                enableRewards = true,
            ),
            repository.getFeatures()
        )
        assertEquals(ServerText(chatWelcome = "Welcome to the care team"), repository.getText())
    }

    @Test
    fun unknownTestTypeFallsBackToExhaleAndAFailedCallKeepsTheLastAnswer() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"features":{"spirometryTestType":"tidal"}}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val first = repository.getAppStart()
        assertEquals(SpirometryTestType.EXHALE, first.features.spirometryTestType)
        assertEquals(false, first.features.showSpirometryAddTestButton)

        assertThrows(HttpException::class.java) { runBlocking { repository.getAppStart() } }
        assertEquals(first, repository.start)
    }
}
