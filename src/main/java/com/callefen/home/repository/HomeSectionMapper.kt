/*
 * Turns backend SectionEntity objects into Section models by branching on the type string.
 * SectionType.fromString picks the branch. Each branch casts the data field to the entity class
 * that branch expects and passes it to that type's mapper, then copies the shared text and divider
 * fields. Branches differ in which fields they keep: header, callToAction and title are not copied
 * everywhere. HomeRepository calls the list overload inherited from Mapper, which applies this
 * method to each entity in order.
 */
package com.callefen.home.repository

import com.callefen.goal.repository.GoalEntity
import com.callefen.goal.repository.GoalMapper
import com.callefen.home.model.CallToAction
import com.callefen.home.model.Section
import com.callefen.home.model.SectionType
import com.callefen.homecard.HomeCardEntity
import com.callefen.homecard.HomeCardMapper
import com.callefen.reward.progress.RewardProgressEntity
import com.callefen.reward.progress.RewardProgressMapper
import com.callefen.todo.repository.AssistantWebViewEntity
import com.callefen.todo.repository.AssistantWebViewMapper
import com.callefen.todo.repository.ImageMessageEntity
import com.callefen.todo.repository.ImageMessageMapper
import com.callefen.todo.repository.TaskListEntity
import com.callefen.todo.repository.TaskListMapper
import javax.inject.Inject

class HomeSectionMapper @Inject internal constructor(
    private val callToActionMapper: CallToActionMapper,
    private val taskListMapper: TaskListMapper,
    private val imageMessageMapper: ImageMessageMapper,
    private val assistantWebViewMapper: AssistantWebViewMapper,
    private val goalMapper: GoalMapper
) : Mapper<Section, SectionEntity>() {

    override fun map(from: SectionEntity): Section {
        // The when has no else branch, so adding a SectionType value will not compile until it
        // gets a branch here.
        return when (SectionType.fromString(from.type)) {
            // The cast throws ClassCastException if data is not a TaskListEntity, so
            // deserialization must produce the class that matches the type string. This is the
            // only branch that copies header from the entity.
            SectionType.TODOS -> Section(
                title = from.title,
                subtitle = from.subTitle,
                header = from.header,
                topDivider = from.topDivider,
                type = SectionType.TODOS,
                callToAction = callToActionMapper.map(from.callToAction),
                data = taskListMapper.map(from.data as TaskListEntity)
            )
            SectionType.IMAGE_MESSAGE -> Section(
                title = from.title,
                subtitle = from.subTitle,
                topDivider = from.topDivider,
                type = SectionType.IMAGE_MESSAGE,
                callToAction = callToActionMapper.map(from.callToAction),
                data = imageMessageMapper.map(from.data as ImageMessageEntity)
            )
            SectionType.GOALS -> Section(
                title = from.title,
                subtitle = from.subTitle,
                topDivider = from.topDivider,
                type = SectionType.GOALS,
                callToAction = callToActionMapper.map(from.callToAction),
                data = goalMapper.map(from.data as GoalEntity)
            )
            // Title and subtitle are replaced with empty strings, so any text the backend sends
            // for them is dropped.
            SectionType.ASSISTANT_WEBVIEW -> Section(
                title = "",
                subtitle = "",
                topDivider = from.topDivider,
                type = SectionType.ASSISTANT_WEBVIEW,
                callToAction = callToActionMapper.map(from.callToAction),
                data = assistantWebViewMapper.map(from.data as AssistantWebViewEntity)
            )
            // HOME_CARD and PROGRESS use mappers called on their objects rather than injected
            // ones, and set no callToAction, which leaves Section's default.
            SectionType.HOME_CARD -> Section(
                title = from.title,
                subtitle = from.subTitle,
                topDivider = from.topDivider,
                type = SectionType.HOME_CARD,
                data = HomeCardMapper.map(from.data as HomeCardEntity)
            )
            SectionType.PROGRESS -> Section(
                title = from.title,
                subtitle = from.subTitle,
                topDivider = from.topDivider,
                type = SectionType.PROGRESS,
                data = RewardProgressMapper.map(from.data as RewardProgressEntity)
            )
            // Placeholder with empty text, no divider, an empty CallToAction and null data; it
            // reads nothing from the entity beyond its type.
            SectionType.UNKNOWN -> Section(
                title = "",
                subtitle = "",
                header = "",
                topDivider = false,
                type = SectionType.UNKNOWN,
                callToAction = CallToAction(),
                data = null
            )
        }
    }

    override fun reverse(to: Section): SectionEntity {
        TODO("Not yet implemented")
    }
}
