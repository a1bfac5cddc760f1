package com.callefen.spirometry.measurement.feature.profile

import com.callefen.spirometry.measurement.airnext.ParticipantData

/**
 * Entry point for writing a [ParticipantData] into the data layer's profile data source.
 */
interface ProfileDataSourceInput {

  /**
   * Reads null when no profile is stored, and the edit screen then starts from an empty form.
   */
  var profile: ParticipantData?

  /** Removes the profile data. */
  suspend fun clearProfile()

  fun hasProfile(): Boolean
}
