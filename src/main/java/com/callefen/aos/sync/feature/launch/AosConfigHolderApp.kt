/*
 * Keeps the single AosConfig given to setup and serves it two ways: invoke reads a lateinit field
 * and throws UninitializedPropertyAccessException if setup has not yet run, while waitFor suspends
 * until the StateFlow holds a non-null config.
 */
package com.callefen.aos.sync.feature.launch

import com.callefen.aos.sync.di.AosCoroutineModule

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import timber.log.Timber

@Singleton
class AosConfigHolderApp @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
) : AosConfigHolder {
    private val configSetFlow =
        MutableStateFlow<AosConfig?>(null)

    /**
     * This returns at once if setup has already run, because the StateFlow keeps its latest value.
     */
    override suspend fun waitFor(): AosConfig =
        configSetFlow.filterNotNull().first()

    internal lateinit var config: AosConfig

    /**
     * No Job is passed here, so CoroutineScope adds a plain Job of its own.
     */
    override val initScope: CoroutineScope = CoroutineScope(dispatcher)

    fun setup(aosConfig: AosConfig) {
        Timber.d("setup aos config")
        // The field is set before the flow is updated, so a resumed waiter can safely call invoke.
        config = aosConfig
        configSetFlow.value = aosConfig
    }
    override operator fun invoke(): AosConfig = config
}
