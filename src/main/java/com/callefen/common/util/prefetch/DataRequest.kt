package com.callefen.common.util.prefetch

/**
 * Similar to [Result] but the [Loading] state could be used along implicit nulls.
 * [Loading] is surfaced usually for remote requests. It needs to be paired with a prior state to
 * permit showing current data
 *
 * [Loading] and [Error] both require a previous type for convenience.
 */
sealed class DataRequest<T>(val previous: T?, val finalState : Boolean) {

    companion object {
        fun<T> success(data: T): DataRequest<T> = Data(data)
    }

    val isLoading get() = this is Loading
    val isError get() = this is Error
    val isNone get() = this is None
    /**
     * Data is final, and its previous is the data itself.
     */
    data class Data<T>(val data: T) : DataRequest<T>(data, true)
    /**
     * @param previous when loading new data, optionally pass in the last know if any to prevent loss of UI.
     */
    class Loading<T>(previous: T? = null) : DataRequest<T>(previous, false)
    /**
     * @param previous optionally pass in the last known data if any to prevent loss of UI.
     */
    class Error<T>(val error : Throwable, previous: T? = null) : DataRequest<T>(previous, true)
    /**
     * None holds no previous value and is not final.
     */
    class None<T> : DataRequest<T>(null, false)
}

/**
 * Data yields its data, Loading and Error their previous value, and None yields null.
 */
fun <T> DataRequest<T>.currentOrNull(): T? {
    return when (this) {
        is DataRequest.Data -> data
        is DataRequest.Loading -> previous
        is DataRequest.Error -> previous
        else -> null
    }
}

/**
 * The fallback also replaces a null value held in the state, e.g. Data(null).currentOr(5) returns
 * 5.
 */
fun <T> DataRequest<T>.currentOr(fallback: T): T {
    return currentOrNull() ?: fallback
}
