/*
 * Fetches home sections from HomeApi on the IO dispatcher, maps them with HomeSectionMapper and
 * publishes each load's progress through one state flow that observers read as observeHome. home()
 * and homeReload() share loadHome, which sets Loading and then Success or Error. allTasks() and
 * rewards() only fetch and map, and leave that state alone. logout() resets the flow to None. As a
 * singleton, it gives every caller the same home state.
 */
package com.callefen.home.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.home.model.Section
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class HomeRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: HomeApi,
    private val homeSectionMapper: HomeSectionMapper
) : HomeDataSource {
    /**
     * Internal rather than private, so code in the same module can write the state; outside
     * callers see it only as a read-only Flow.
     */
    internal val homePublisher = MutableStateFlow<DataRequest<List<Section>>>(DataRequest.None())
    override val observeHome: Flow<DataRequest<List<Section>>> = homePublisher
    override suspend fun homeReload(): List<Section> {
        return loadHome(reload = true)
    }

    override suspend fun home(): List<Section> {
        return loadHome(reload = false)
    }

    /**
     * After this reset, the next plain home() call shows Loading again, because the state is None.
     */
    override suspend fun logout() {
        homePublisher.emit(DataRequest.None())
    }

    private suspend fun loadHome(reload: Boolean): List<Section> = withContext(dispatcher) {
        Timber.d("Load home ${homePublisher.value} $reload")
        // Set before the request, so a fast answer is not overwritten by Loading.
        // A plain home() keeps an existing Success or Error state; only the first load or a
        // reload shows Loading.
        if(homePublisher.value.isNone || reload) {
            Timber.v("Load home set to loading")
            // Loading carries over the current previous value, so observers keep the last known
            // sections while the request runs.
            homePublisher.value = DataRequest.Loading(previous = homePublisher.value.previous)
        }
        try {
            api.home().let {
                Timber.v("Load home done")
                val sections = homeSectionMapper.map(it)
                homePublisher.value = DataRequest.success(sections)
                sections
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.v("Load home done error prev ${homePublisher.value} ${homePublisher.value.previous}")
            // previous is read from the current state, which is the Loading set above when this
            // call set one.
            homePublisher.value = DataRequest.Error(error = error, previous = homePublisher.value.previous)
            // The caller gets the previous sections, or an empty list when there are none; the
            // exception is not rethrown.
            homePublisher.value.previous ?: listOf()
        }
    }

    /**
     * Unlike loadHome, errors here reach the caller, and homePublisher is not updated.
     */
    override suspend fun allTasks(): List<Section> = withContext(dispatcher) {
        api.all().let {
            homeSectionMapper.map(it)
        }
    }

    override suspend fun rewards(): List<Section> = withContext(dispatcher) {
        api.rewards().let {
            homeSectionMapper.map(it)
        }
    }
}
