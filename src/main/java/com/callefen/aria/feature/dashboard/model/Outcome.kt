package com.callefen.aria.feature.dashboard.model

/**
 * State of one asynchronous load: still loading, done with data, or failed.
 */
sealed class Outcome<out T> {
    data class Loading(val loading: Boolean) : Outcome<Nothing>()
    data class Success<out T>(val data: T) : Outcome<T>()
    data class Failure(val e: Throwable) : Outcome<Nothing>()

    companion object {
        fun <T> loading(isLoading: Boolean): Outcome<T> = Loading(isLoading)
        fun <T> success(data: T): Outcome<T> = Success(data)
        fun <T> failed(e: Throwable): Outcome<T> = Failure(e)
    }
}
