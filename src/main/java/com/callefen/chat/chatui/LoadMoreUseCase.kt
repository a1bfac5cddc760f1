/*
 * Loads earlier chat messages one request at a time in a coroutine launched on the caller's scope.
 * loadMore skips the request while a job is active or once the data source reports all messages
 * retrieved. A failed request sets a flag that lets reloadMore retry, and doNotLoadMore clears
 * that flag.
 */
package com.callefen.chat.chatui

import com.callefen.chat.data.ChatDataSource
import com.callefen.common.ui.datadog.AnalyticsHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadMoreUseCase @Inject constructor(
    private val chatDataSource: ChatDataSource
) {

    companion object {
        const val SCROLL_LOAD_MORE_THRESHOLD = 5
    }

    /**
     * Stays set after the job finishes, so isLoadingMore relies on isActive and not on null.
     */
    private var loadMoreJob: Job? = null
    /**
     * Set to true only when getEarlierMessages throws and cleared on success; reloadMore acts only
     * while it is true.
     */
    private var previousLoadMoreFailedAndCanLoadMore: Boolean = false

    val isLoadingMore: Boolean
        get() {
            return loadMoreJob != null && loadMoreJob?.isActive == true
        }


    fun doNotLoadMore() {
        previousLoadMoreFailedAndCanLoadMore = false
    }

    /**
     * Does nothing unless the last attempt failed and the flag has not been cleared since.
     */
    fun reloadMore(scope: CoroutineScope) {
        if (previousLoadMoreFailedAndCanLoadMore) {
            Timber.d("now loading more since failed")
            loadMore(scope)
        }
    }

    fun loadMore(scope: CoroutineScope) {
        if (isLoadingMore) {
            Timber.v("already loading more")
            return
        }

        // Reads the current message state; once allMessagesRetrieved is true, no job is launched.
        if (chatDataSource.observeMessages.value.allMessagesRetrieved) {
            Timber.v("all messages retrieved, nothing more to load")
            return
        }

        loadMoreJob = scope.launch {
            Timber.d("Load more")
            try {
                chatDataSource.getEarlierMessages()
                // The count is the total number of messages after the load, not how many were
                // added.
                AnalyticsHelper.trackCustomAction("loadMore", mapOf("count" to chatDataSource.observeMessages.value.messages.size))
                previousLoadMoreFailedAndCanLoadMore = false
            } catch (e: Exception) {
                Timber.w(e, "failed to load more")
                previousLoadMoreFailedAndCanLoadMore = true
            }
            Timber.d("Load more complete")
        }
    }
}
