/*
 * Reads a JWT's lifetime by decoding its second dot-separated segment as Base64url JSON and taking
 * the exp and iat claims, both in seconds. expireTime compares exp with the caller's clock to
 * report the seconds remaining and the whole lifetime, and returns Unknown whenever getExp can't
 * produce both claims.
 */
package com.callefen.aria.data.store

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object JwtDecoder {
    /**
     * currentTime is in epoch milliseconds and is cut to whole seconds to match the claims; by
     * default it reads the system clock.
     */
    fun expireTime(
        token: String,
        currentTime: Long = System.currentTimeMillis()
    ): Expire = when (val jwtTimes = getExp(token)) {
        // A token with no dot, a payload that won't decode or parse, or a missing claim all end
        // here rather than throwing.
        null -> Expire.Unknown
        else -> {
            val currentSecs: Long = TimeUnit.MILLISECONDS.toSeconds(currentTime)
            // With exp=1000, iat=400 and currentTime=700_000 ms, this gives secondsRemaining=300 and
            // totalTime=600. The value goes negative once the token has expired.
            val expiresIn: Long = jwtTimes.exp - currentSecs
            // The full lifetime from issue to expiry, which doesn't depend on the current time.
            val totalLength = jwtTimes.exp - jwtTimes.iat
            Timber.d("time to expire: $expiresIn seconds or : ${TimeUnit.SECONDS.toHours(expiresIn)} hours")
            Expire.Time(
                secondsRemaining = expiresIn,
                totalTime = totalLength,
            )
        }
    }

    private fun getExp(token: String): JwtTimes? {
        return try {
            val parts = token.split(".")
            // At least two segments are needed: "a.b" has lastIndex 1 and goes on, while a token
            // with no dot has lastIndex 0.
            if (1 > parts.lastIndex) {
                return null
            }
            val valObject = JSONObject(getJson(parts[1]))
            // getLong throws JSONException when a key is absent, so both exp and iat are required.
            val exp = valObject.getLong("exp")
            val iat = valObject.getLong("iat")
            JwtTimes(exp, iat)
        } catch (e: UnsupportedEncodingException) {
            Timber.e("Error decoding token")
            null
        } catch (e: JSONException) {
            Timber.e("Error decoding token")
            null
        } catch (e: IllegalArgumentException) {
            Timber.e("Error decoding token")
            null
        }
    }

    private fun getJson(strEncoded: String): String {
        // URL_SAFE reads the '-' and '_' alphabet that JWT segments use.
        val decodedBytes: ByteArray = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }

    private data class JwtTimes(
        val exp: Long,
        val iat: Long,
    )
}
