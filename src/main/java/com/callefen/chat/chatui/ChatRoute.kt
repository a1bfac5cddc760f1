/*
 * Registers the chat screen under the "chat" route with a slide-in-from-right animation. It shows
 * ChatUI with a Hilt-provided ChatViewModel and does not use navController or arguments.
 */
package com.callefen.chat.chatui

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.callefen.navigation.NavRoute

object ChatRoute : NavRoute {
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT
    override val route = "chat"

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        ChatUI(hiltViewModel<ChatViewModel>())
    }
}
