package com.callefen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.callefen.goal.model.Goal
import com.callefen.home.model.CallToAction
import com.callefen.homecard.HomeCard
import com.callefen.homecard.HomeCardUi
import com.callefen.reward.progress.ProgressSectionUi
import com.callefen.reward.progress.RewardProgress
import com.callefen.goal.ui.GoalComponent
import com.callefen.todo.AssistantWebView
import com.callefen.todo.CallToActionUI
import com.callefen.todo.ImageMessageCard
import com.callefen.todo.TodoCard
import com.callefen.todo.model.AssistantWebView as AssistantWebViewData
import com.callefen.todo.model.ImageMessage
import com.callefen.todo.model.TaskList

/**
 * Draws one feed section by the kind of its data, under its header, title and subtitle, with the
 * section's call to action below. Every link goes to [navigateToAction] with the view model's default (external browser for web pages).
 */
object SectionFactory {

    @Composable
    fun SectionFor(
        title: String,
        subtitle: String,
        header: String,
        data: Any?,
        callToAction: CallToAction?,
        navigateToAction: (String, Boolean) -> Unit
    ) {
        val open: (String?) -> Unit = { uri -> if (!uri.isNullOrEmpty()) navigateToAction(uri, true) }
        when (data) {
            // Home cards and reward progress draw their own title and subtitle.
            is HomeCard -> HomeCardUi(title, subtitle, data, navigateToAction)
            is RewardProgress -> ProgressSectionUi(title, subtitle, data)
            else -> FeedSection(title, subtitle, header) {
                when (data) {
                    is TaskList -> Column(verticalArrangement = Arrangement.Top) {
                        data.tasks.forEachIndexed { i, todo ->
                            if (i > 0) Spacer(Modifier.height(12.dp))
                            TodoCard(
                                title = todo.title,
                                description = todo.description,
                                todoStatus = todo.status,
                                taskStyle = todo.style,
                                index = i,
                                showLoading = false,
                                active = todo.isActive(),
                                isNew = todo.isNew,
                                actionUri = todo.actionUri,
                                action = { open(todo.actionUri) }
                            )
                        }
                    }
                    is ImageMessage -> ImageMessageCard(data.body, data.style)
                    is Goal -> GoalComponent(data, callToAction?.actionUri, open)
                    is AssistantWebViewData -> AssistantWebView(data.weburl, open)
                }
                // The goal section carries its call to action itself.
                if (data !is Goal) CallToActionUI(callToAction) { open(it) }
            }
        }
    }
}
