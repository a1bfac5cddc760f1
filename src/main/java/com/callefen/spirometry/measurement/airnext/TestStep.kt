/*
 * Defines the fixed set of steps a spirometry test can be in, each carrying the instruction to
 * show. Active steps also carry an inhale flag and a sound, while Tidal carries a count. Since the
 * class is sealed, a `when` over it can cover every step without an else branch.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.spirometry.measurement.R

/**
 * `instructions` holds an Android string resource id rather than text, so it must be resolved
 * through a Context or Resources before it is displayed.
 */
sealed class TestStep(val instructions: Int) {

    /**
     * These shared ids let several steps reuse the same instruction text.
     */
    companion object {
        val inhaleInstruction = R.string.now_breath_in_deep
        val exhaleInstruction = R.string.blow_out
        val tidalInstruction = R.string.breathe_in_and_out
    }

    object InitialStep : TestStep(tidalInstruction)

    object InitialStepFirstInhale : TestStep(inhaleInstruction)

    /**
     * `isInhaleDown` defaults to true. Only KeepGoing and the two ExhaleUp steps set it to false,
     * and InhaleDownAgainAfterTimeout sets true explicitly.
     */
    sealed class ActiveStep(
        instructions: Int,
        val isInhaleDown: Boolean = true,
        val sound: SpirometrySound
    ) : TestStep(instructions) {

        object InhaleDown :
            ActiveStep(
                inhaleInstruction,
                sound = SpirometrySound.CompletedTidal
            )

        /**
         * Each First variant matches its counterpart's instruction and flag but plays NoSound.
         */
        object InhaleDownFirst :
            ActiveStep(
                inhaleInstruction,
                sound = SpirometrySound.NoSound
            )

        object InhaleDownAgain :
            ActiveStep(
                inhaleInstruction,
                sound = SpirometrySound.CompletedExhale
            )

        object KeepGoing :
            ActiveStep(
                R.string.incentive_title_two,
                isInhaleDown = false,
                sound = SpirometrySound.NoSound
            )

        object ExhaleUpFirst :
            ActiveStep(
                exhaleInstruction,
                isInhaleDown = false,
                sound = SpirometrySound.NoSound
            )

        object ExhaleUpAfterInhale :
            ActiveStep(
                exhaleInstruction,
                isInhaleDown = false,
                sound = SpirometrySound.CompletedInhale
            )

        object ReadyToStart :
            ActiveStep(
                inhaleInstruction,
                sound = SpirometrySound.CompletedTidal
            )

        object ReadyToStartFirst :
            ActiveStep(
                inhaleInstruction,
                sound = SpirometrySound.NoSound
            )

        object InhaleDownAgainAfterTimeout :
            ActiveStep(
                inhaleInstruction,
                isInhaleDown = true,
                sound = SpirometrySound.CompletedExhaleAfterTimeout
            )
    }

    /**
     * Tidal is a data class, so two Tidal steps are equal when their counts match. The object
     * steps compare by identity instead.
     */
    data class Tidal(val count: Int) : TestStep(tidalInstruction)
}
