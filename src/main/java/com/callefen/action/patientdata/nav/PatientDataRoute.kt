/*
 * Describes a slide-up route that shows ActionUi for one PatientData kind; the manual flag decides
 * both the route string and whether the UI saves to the server.
 */
package com.callefen.action.patientdata.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.action.patientdata.ActionViewModel
import com.callefen.action.patientdata.model.PatientData
import com.callefen.action.patientdata.ui.ActionUi
import com.callefen.navigation.NavRoute
import java.util.Locale

class PatientDataRoute(routeName: String, val kind: PatientData, val manualData: Boolean) : NavRoute {

    override val animation = NavRoute.Animation.SLIDE_UP
    /**
     * Manual routes get "enter" plus the name with its first letter capitalised, so "pulse"
     * becomes "enterPulse"; this keeps the two variants of one kind on distinct route strings.
     */
    override val route: String = if (manualData) {
        "enter" + routeName.replaceFirstChar { it.titlecase(Locale.ROOT) }
    } else {
        routeName
    }

    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {
        val viewModel: ActionViewModel = hiltViewModel()
        // Only non-manual routes save to the server at once.
        ActionUi(viewModel = viewModel, kind, saveToServer = false == manualData)
    }
}
