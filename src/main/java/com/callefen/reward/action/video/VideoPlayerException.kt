/*
 * Exception type carrying a message for video player failures.
 */
package com.callefen.reward.action.video

class VideoPlayerException(message: String) : RuntimeException(message)
