/*
 * Draws the goal card as a rounded, primary-coloured column. It holds an optional edit icon, a
 * flag image, a fixed title, then either the goal text or an add prompt with a button, and finally
 * an edited-by line. GoalComponent owns the layout and hands the Goal to the private EditedBy,
 * which renders only when the goal is flagged as edited by someone else. Both the edit icon and
 * the add button report clicks through the same cardAction callback, always with the actionUri
 * passed in. The four previews build Goal values in a few shapes to show each branch.
 */
package com.callefen.goal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.DefaultNuvoTheme
import com.callefen.common.ui.OnPrimaryButton
import com.callefen.common.ui.datadog.An
import com.callefen.goal.model.Goal
import com.callefen.goal.model.LastModifiedBy

/**
 * Stateless: everything shown comes from goal, and the composable never changes it. actionUri is
 * only forwarded, unchanged and possibly null, to cardAction.
 */
@Composable
fun GoalComponent(goal: Goal, actionUri: String?, cardAction: (uri: String?) -> Unit) {

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.padding(5.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .background(color = AppTheme.colors.primary)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The edit icon and the add button are chosen by different fields. If exists is
                // true and text is empty, both the icon and the add button are shown.
                if (goal.exists) {
                    // Edit image
                    val edit = stringResource(com.callefen.translation.R.string.edit)
                    // fillMaxWidth with Alignment.TopEnd draws the icon in the top-right corner.
                    // The whole full-width row is still the click target, not just the icon.
                    Image(
                        painterResource(id = com.callefen.common.ui.R.drawable.ic_edit),
                        contentDescription = edit,
                        modifier = Modifier
                            .testTag("goalEdit")
                            .fillMaxWidth()
                            .padding(top = 20.dp, end = 20.dp)
                            .clickable(onClick = An.click("edit") {
                                // This is the same callback and URI as the add button, so
                                // cardAction cannot tell which control was tapped.
                                cardAction(actionUri)
                            }),
                        alignment = Alignment.TopEnd,
                    )
                } else {
                    // Without the icon, this keeps the flag at roughly the same 20.dp top offset
                    // the edit icon's padding would give.
                    Spacer(modifier = Modifier.padding(top = 20.dp))
                }

                // Flag image
                Image(
                    painter = painterResource(com.callefen.common.ui.R.drawable.ic_icon_flag),
                    contentDescription = stringResource(com.callefen.translation.R.string.flag),
                    modifier = Modifier.fillMaxWidth()
                )

                // Text title
                val myGoalIs = stringResource(com.callefen.translation.R.string.my_goal_is)
                Text(
                    text = myGoalIs,
                    modifier = Modifier
                        .testTag("myGoalIsTo")
                        .padding(top = 16.dp),
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.textNormal18
                )

                // Goal text
                val goalText = goal.text
                // Null and "" are treated alike. Either one counts as no goal and falls through to
                // the add prompt.
                if (!goalText.isNullOrEmpty()) {
                    Text(
                        text = goalText,
                        modifier = Modifier
                            .testTag("goalText")
                            .padding(start = 38.dp, top = 16.dp, end = 38.dp, bottom = 16.dp),
                        color = AppTheme.colors.onPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.textNormal14
                    )
                    // This adds 20.dp of space below the goal text, where the other branch has the
                    // button's bottom padding.
                    Spacer(modifier = Modifier.padding(top = 20.dp))
                } else {
                    // Prompt to add a goal
                    val myGoalMessage = stringResource(com.callefen.translation.R.string.my_goal_message)
                    Text(
                        text = myGoalMessage,
                        modifier = Modifier
                            .testTag("whatWouldYouLike")
                            .padding(start = 38.dp, top = 16.dp, end = 38.dp, bottom = 16.dp),
                        color = AppTheme.colors.onPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.textNormal14
                    )
                    // The button content is only an icon, so the add_goal string is its sole
                    // accessible label.
                    OnPrimaryButton(
                        onClick = An.click("add") {
                            cardAction(actionUri)
                        },
                        modifier = Modifier
                            .testTag("goalAdd")
                            .fillMaxWidth()
                            .padding(start = 40.dp, end = 40.dp, bottom = 15.dp)
                    ) {
                        Icon(
                            modifier = Modifier.height(15.dp),
                            imageVector = Icons.Filled.Add,
                            contentDescription = stringResource(
                                com.callefen.translation.R.string.add_goal
                            )
                        )
                    }
                }

                // Edited by view
                EditedBy(goal)
            }
        }
    }
}


/**
 * Renders nothing unless editedByOther is true. The divider and the text appear together or not at
 * all.
 */
@Composable
private fun EditedBy(goal: Goal) {
    // Edited by view
    if (goal.editedByOther) {
        // The divider sits between the card body and the edited-by text, so it only appears when
        // that text does.
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth().width(1.dp),
            color = AppTheme.colors.onPrimary,
        )
        val lastModifiedBy: LastModifiedBy = goal.lastModifiedBy

        // Picks a display name in priority order. Both names present gives the first name, a space
        // and lastNameFirstInitial. Only a first name gives just that. Anything else gives a fixed
        // app string. For example, firstName "" with lastName set still falls to the fixed string,
        // because the first check needs both names.
        val username = if (lastModifiedBy.firstName.isNotEmpty() && lastModifiedBy.lastName.isNotEmpty()) {
             lastModifiedBy.firstName + " " + lastModifiedBy.lastNameFirstInitial
        } else if (lastModifiedBy.firstName.isNotEmpty()){
            lastModifiedBy.firstName
        } else {
            // This is the fallback label when no usable first name exists.
            stringResource(id = com.callefen.translation.R.string.callefen)
        }

        // Edit text view
        val editedText =
            stringResource(id = com.callefen.translation.R.string.goal_edited_by, username)
        // editedText comes from goal_edited_by with the chosen name as its format argument.
        Text(
            text = editedText,
            modifier = Modifier.padding(top = 15.dp),
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.textNormal12
        )
    }
}

/**
 * Previews only the edited-by block, using whatever goal GoalProvider derives from a default
 * GoalCoreService.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGoalSection() {
    DefaultNuvoTheme {
        EditedBy(goal = GoalProvider(GoalCoreService()).goal)
    }
}

/**
 * Empty text with editedByOther true shows the add prompt and button, plus an edited-by line using
 * the first name and lastNameFirstInitial, since both names are set.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGoalSectionAdd() {
    DefaultNuvoTheme {
        GoalComponent(
            goal = GoalProvider(
                GoalCoreService(
                    goals = listOf(
                        Goal(
                            id = "0",
                            text = "",
                            editedByOther = true,
                            lastModifiedBy = LastModifiedBy(
                                firstName = "Jane", lastName = "Doe"
                            )
                        )
                    )
                )
            ).goal,
            actionUri = "",
            cardAction = {}
        )
    }
}

/**
 * Text is present, so the goal text shows. editedByOther is true but firstName is empty, so the
 * name check falls through to the fixed app string despite the last name.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGoalSectionEditedByNoOne() {
    DefaultNuvoTheme {
        GoalComponent(
            goal = GoalProvider(
                GoalCoreService(
                    goals = listOf(
                        Goal(
                            id = "0",
                            text = "My goal is to ...",
                            editedByOther = true,
                            lastModifiedBy = LastModifiedBy(
                                firstName = "", lastName = "Roe"
                            )
                        )
                    )
                )
            ).goal,
            actionUri = "",
            cardAction = {}
        )
    }
}

/**
 * editedByOther is false, so EditedBy draws nothing. The card ends after the goal text and its
 * spacer.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGoalSectionWithEdit() {
    DefaultNuvoTheme {
        GoalComponent(
            goal = GoalProvider(
                GoalCoreService(
                    goals = listOf(
                        Goal(
                            id = "0",
                            text = "My goal is to ...",
                            editedByOther = false,
                            lastModifiedBy = LastModifiedBy(
                                firstName = "",
                                lastName = ""
                            )
                        )
                    )
                )
            ).goal,
            actionUri = "",
            cardAction = {}
        )
    }
}
