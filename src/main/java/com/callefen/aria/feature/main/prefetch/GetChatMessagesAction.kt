/*
 * Asks the repository's chat source for messages and discards the returned value.
 */
package com.callefen.aria.feature.main.prefetch

class GetChatMessagesAction(private val repository: UserActionRepository) {
        suspend operator fun invoke() {
            repository.chatDataSource.getMessages()
        }
    }
