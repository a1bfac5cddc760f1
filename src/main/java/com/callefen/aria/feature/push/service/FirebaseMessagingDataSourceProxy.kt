/*
 * Holds the injected FirebaseMessagingDataSource for the messaging service to reach through
 * dataSource.
 */
package com.callefen.aria.feature.push.service

import com.callefen.aria.domain.source.FirebaseMessagingDataSource
import javax.inject.Inject

class FirebaseMessagingDataSourceProxy @Inject constructor(val dataSource: FirebaseMessagingDataSource)
