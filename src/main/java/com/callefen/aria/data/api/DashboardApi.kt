/*
 * Retrofit suspend endpoints that fetch the dashboard's history series: air quality, symptom
 * questionnaires, inhaler sessions, mood, spirometry, steps, temperature and weight. Each call is
 * independent and keeps no shared state. Most take a group_by and last_n string to pick the
 * aggregation bucket and how many buckets come back. Nullable timezone and profile_id arguments
 * are dropped from the query string when null. Paths built on apiv2Prefix resolve from the host
 * root, and the rest resolve relative to the base URL.
 */
package com.callefen.aria.data.api

import com.callefen.aria.feature.dashboard.entity.AirQualityEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardBreathlessnessEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardCFSymptomsEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardInhaleEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardMoodEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardStepsEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardSymptomsEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardTemperatureEntity
import com.callefen.aria.feature.dashboard.entity.DashBoardWeightEntity
import com.callefen.aria.feature.dashboard.entity.DashboardSpirometryEntity
import com.callefen.aria.feature.dashboard.entity.LastAirQualityEntity

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, and a non-2xx status makes a call throw instead of
 * returning a body.
 */
interface DashboardApi {
    /**
     * The nullable return type lets a response with no body come back as null rather than failing
     * the call.
     */
    @GET("$apiv2Prefix/aria/aqi_history/")
    suspend fun getAirQuality(
        @Query("geohash") geohash: String,
        @Query("language") language: String,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): AirQualityEntity?

    @GET("$apiv2Prefix/aria/asthma_symptoms_answers/")
    suspend fun getAsthmaSymptoms(
        @Query("profile_id") profileId: String?,
        @Query("language") language: String,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): DashBoardSymptomsEntity

    /**
     * Identifies the user by the authenticated request, with no profile_id. Timezone is passed
     * along presumably for bucketing by local day.
     */
    @GET("services/questionnaire/api/v1/questionnaire-results/breathless-dyspnea/answers")
    suspend fun getBreathlessness(
        @Query("timezone") timezone: String?,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): DashBoardBreathlessnessEntity



    /**
     * Takes the same query shape as the breathlessness call, against a different questionnaire id
     * in the path.
     */
    @GET("services/questionnaire/api/v1/questionnaire-results/cf-questionnaire/answers")
    suspend fun getCfSymptoms(
        @Query("timezone") timezone: String?,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): DashBoardCFSymptomsEntity


    /**
     * Takes no group_by, so the caller can choose only the number of periods, not how they are
     * grouped.
     */
    @GET("services/aos-service/sessions/aggregations")
    suspend fun getInhaleHistory(
        @Query("timezone") timezone: String?,
        @Query("last_n") lastN: String
    ): DashBoardInhaleEntity

    /**
     * Returns a single latest reading for the geohash rather than a series. It is nullable for the
     * same reason as getAirQuality.
     */
    @GET("$apiv2Prefix/aria/aqi_latest/")
    suspend fun getLastAirQuality(
        @Query("geohash") geohash: String,
        @Query("language") language: String
    ): LastAirQualityEntity?

    @GET("services/questionnaire/api/v1/questionnaire-results/mood/answers")
    suspend fun getMoodHistory(
        @Query("timezone") timezone: String?,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): DashBoardMoodEntity

    /**
     * Takes no last_n, so the server decides how many periods come back.
     */
    @GET("services/spirometry-service/api/sessions/dashboard")
    suspend fun getSpirometrySessions(
        @Query("profile_id") profileId: String?,
        @Query("timezone") timezone: String?,
        @Query("group_by") groupBy: String,
    ): DashboardSpirometryEntity

    /**
     * Retrofit adds query parameters in declaration order, so this URL lists group_by before
     * timezone.
     */
    @GET("services/patient-hub/steps-history")
    suspend fun getStepsHistory(
        @Query("group_by") groupBy: String,
        @Query("timezone") timezone: String?,
        @Query("last_n") lastN: String
    ): DashBoardStepsEntity

    /**
     * Shares the profile_id and language parameters of the asthma symptoms call.
     */
    @GET("$apiv2Prefix/aria/temperature_history/")
    suspend fun getTemperatureHistory(
        @Query("profile_id") profileId: String?,
        @Query("language") language: String,
        @Query("group_by") groupBy: String,
        @Query("last_n") lastN: String
    ): DashBoardTemperatureEntity

    /**
     * Has the same query shape as getStepsHistory, served by the vital-signs service.
     */
    @GET("services/vital-signs/api/v1/vital-signs-engine/weight-histories")
    suspend fun getWeightHistory(
        @Query("group_by") groupBy: String,
        @Query("timezone") timezone: String?,
        @Query("last_n") lastN: String
    ): DashBoardWeightEntity
}
