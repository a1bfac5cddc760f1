/*
 * Maps a mood name string to a drawable resource id for five known names: super_happy_face,
 * happy_face, neutral_face, semi_sad_face and sad_face. moodStatusFromString picks the active or
 * plain icon from the selected flag, while statusImageFromString returns the active icon for each
 * known name. Both send any other name, null included, to R.drawable.happy_face.
 */
package com.callefen.question.ui

import com.callefen.question.R

object Smiley {
    /**
     * Example: ("sad_face", false) gives R.drawable.ic_sad and ("sad_face", true) gives
     * R.drawable.ic_sad_active; an unknown name gives happy_face whatever selected is.
     */
    fun moodStatusFromString(imageName: String?, selected: Boolean) =
        when (imageName) {
            "super_happy_face" -> {
                if (selected) R.drawable.ic_superhappy_active else R.drawable.ic_superhappy
            }

            "happy_face" -> {
                if (selected) R.drawable.ic_happy_active else R.drawable.ic_happy
            }

            "neutral_face" -> {
                if (selected) R.drawable.ic_neutral_active else R.drawable.ic_neutral
            }

            "semi_sad_face" -> {
                if (selected) R.drawable.ic_semi_sad_active else R.drawable.ic_semi_sad
            }

            "sad_face" -> {
                if (selected) R.drawable.ic_sad_active else R.drawable.ic_sad
            }

            else -> R.drawable.happy_face
        }

    /**
     * Matches moodStatusFromString called with selected set to true, fallback included.
     */
    fun statusImageFromString(imageName: String?) =
        when (imageName) {
            "super_happy_face" -> {
                R.drawable.ic_superhappy_active
            }

            "happy_face" -> {
                R.drawable.ic_happy_active
            }

            "neutral_face" -> {
                R.drawable.ic_neutral_active
            }

            "semi_sad_face" -> {
                R.drawable.ic_semi_sad_active
            }

            "sad_face" -> {
                R.drawable.ic_sad_active
            }

            else -> R.drawable.happy_face
        }
}
