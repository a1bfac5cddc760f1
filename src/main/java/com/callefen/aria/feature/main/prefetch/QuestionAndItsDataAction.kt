/*
 * Calls the repository's question function once per invoke, without returning its result.
 */
package com.callefen.aria.feature.main.prefetch

class QuestionAndItsDataAction(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.question()
        }
    }
