package com.callefen.common.util.system

/**
 * Events that are passed between interested parties.
 *
 * @see [ApplicationEventPublisher]
 * @see [ApplicationEventHandler]
 */
enum class ApplicationEvent {
    /**
     * Activity returned from background
     */
    RETURN_TO_FOREGROUND_LOGGED_IN
}
