package com.callefen.aos.sync.feature.sync.schedule

import javax.inject.Inject

/**
 * Proxy for the [InhalerSyncDataSource] used by [InhalerSyncJobService].
 */
class InhalerSyncDataSourceProxy @Inject constructor(val dataSource: InhalerSyncDataSource)
