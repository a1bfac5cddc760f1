package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.FluidDynamicsAlgorithmVersion
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.MalformedArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroSessionException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroTestException
import com.callefen.sdk.analysis.knuvocomp.core.toDomain

/**
 * Represents a spirometry session including test data and patient information.
 *
 * A session contains one or more tests performed on a patient, along with
 * optional metadata overwrites and algorithm configuration.
 *
 * @property sessionType The type of session
 * @property patient Patient information
 * @property tests List of spirometry tests in this session
 * @property overwrite Optional metadata overwrites
 * @property samplingSize Sampling size (default: 0.01)
 * @property fluid_dynamics_algorithm_version Version of fluid dynamics algorithm to use (default: V2)
 */
data class SpiroSession(
    val sessionType: SessionType,
    val patient: PatientInformation,
    val tests: List<SpiroTest>,
    val overwrite: SessionOverwrite? = null,
    val samplingSize: Double = 0.01,
    val fluid_dynamics_algorithm_version: FluidDynamicsAlgorithmVersion = FluidDynamicsAlgorithmVersion.V2)
{
    // The domain session's fifth parameter keeps its default value.
    @Throws(
        MalformedArrayException::class,
        NumericsException::class,
        SpiroArrayException::class,
        SpiroSessionException::class,
        SpiroTestException::class
    )
    /**
     * Arguments are passed positionally in the domain order (type, tests, patient, sampling size),
     * which differs from this class's property order, so swapping them here would mix up tests and
     * patient. A null overwrite becomes an empty map, so the domain side always receives a map.
     * Tests are converted one by one in list order, and any conversion failure propagates to the
     * caller.
     */
    internal fun toDomain() = com.callefen.sdk.analysis.internal.models.SpiroSession(
            sessionType.toDomain(),
            tests.map { it.toDomain() },
            patient.toDomain(),
            samplingSize,
            overwrite = overwrite?.toDomain() ?: mapOf(),
            fluid_dynamics_algorithm_version = fluid_dynamics_algorithm_version
    )
}
