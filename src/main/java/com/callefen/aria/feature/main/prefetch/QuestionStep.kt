/*
 * Runs the repository's question function on each invoke; failures reach the caller.
 */
package com.callefen.aria.feature.main.prefetch

class QuestionStep(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.question()
        }
    }
