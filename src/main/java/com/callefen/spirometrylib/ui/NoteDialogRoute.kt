/*
 * Route for the notes editor, which slides up. routeWith delegates to this object and only swaps
 * in a route carrying the real id. Content reads that id back and passes it to EditNotes along
 * with a Hilt-provided NotesViewModel.
 */
package com.callefen.spirometrylib.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * Notes for a saved session; routeWith(id) names the session the note is sent for.
 */
object NoteDialogRoute : NavRoute {
    private const val SESSION_ID = "sessionId"
    override val route = "spirometryNotes/{$SESSION_ID}"
    override val arguments = listOf(navArgument(SESSION_ID) { type = NavType.StringType })
    override val animation = NavRoute.Animation.SLIDE_UP

    fun routeWith(sessionId: String): NavRoute = object : NavRoute by NoteDialogRoute {
        override val route = "spirometryNotes/$sessionId"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        // A missing argument becomes an empty string rather than null.
        EditNotes(hiltViewModel<NotesViewModel>(), args?.getString(SESSION_ID).orEmpty())
    }
}
