/*
 * Builds timeline cards and the end-of-history row in Jetpack Compose, and maps icon keys to
 * drawable ids. CardFor puts the content from cardForContent, with the click action passed
 * through, inside a rounded, elevated Card. TimeLineItemKeepGoing lays out a message and an image
 * that are constrained against each other, and PreviewKeepGoing shows it in a column. iconFor
 * resolves string keys to drawables from three resource packages.
 */
package com.callefen.aria.feature.timeline

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.home.R as HomeR
import com.callefen.question.R as QuestionR

object TimeLineCardFactory {

    /**
     * The default action is a no-op, so a caller that leaves it out gets a card whose action does
     * nothing with the uri.
     */
    @Composable
    fun CardFor(timelineItem: TimeLineItem, action: (String) -> Unit = {}) {
        Card(
            shape = RoundedCornerShape(6.dp),
            elevation = 4.dp
        ) {
           cardForContent(timelineItem, action)
        }
    }
}

@Composable
fun TimeLineItemKeepGoing() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        // The two references are the message text and the image, and each one is constrained
        // against the other below.
        val (title, iconImage) = createRefs()

        Text(
            text = stringResource(id = R.string.msg_at_history_end),
            modifier = Modifier.constrainAs(title) {
                // The title's end links to the image's start, and the image's start links back to
                // the title's end. This forms a horizontal chain between the two 16dp parent
                // margins, and the text takes its top from the image's top.
                start.linkTo(parent.start, margin = 16.dp)
                top.linkTo(iconImage.top)
                end.linkTo(iconImage.start)
               },
            style = AppTheme.typographyLimitedScale.textNormal14
        )

        Image(
            painterResource(id = R.drawable.keep_going),
            contentDescription = "",
            modifier = Modifier.constrainAs(iconImage) {
                start.linkTo(title.end)
                end.linkTo(parent.end, margin = 16.dp)
                // Only the image is pinned vertically, to the parent's bottom. The text's vertical
                // position therefore follows wherever the image ends up.
                bottom.linkTo(parent.bottom)
            }
        )
    }
}
@Preview(showBackground = true)
@Composable
fun PreviewKeepGoing() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TimeLineItemKeepGoing()
    }
}

/**
 * Maps an icon key to a drawable id from this module, the question module or the home module. Keys
 * must match exactly, including case.
 */
@DrawableRes
fun iconFor(iconStr: String?): Int {
    // Null and unknown keys fall to the else branch. For example, iconFor(null) and
    // iconFor("Mood_task") both return HomeR.drawable.ic_questionnaire_active.
    return when (iconStr) {
        "context_answer_not_well" -> R.drawable.context_answer_not_well
        "context_answer_other" -> R.drawable.context_answer_other
        "context_answer_recovery" -> R.drawable.context_answer_recovery
        "context_answer_share_doctor" -> R.drawable.context_answer_share_doctor
        "context_answer_treatment_change" -> R.drawable.context_answer_treatment_change
        "context_answer_routine" -> R.drawable.context_answer_routine
        "happy_face" -> QuestionR.drawable.ic_happy_active
        "neutral_face" -> QuestionR.drawable.ic_neutral_active
        "semi_sad_face" -> QuestionR.drawable.ic_semi_sad_active
        "sad_face" -> QuestionR.drawable.ic_sad_active
        "super_happy_face" -> QuestionR.drawable.ic_superhappy_active

        "body_temperature_task" -> R.drawable.iv_temperature_icon
        "height_task" -> R.drawable.ic_timeline_height
        "spirometry_task" -> R.drawable.ic_spirometry
        "mmrc_task" -> R.drawable.ic_breathless
        "mood_task" -> R.drawable.ic_asthma
        "symptoms_task" -> R.drawable.ic_symptoms
        "heart_rate_task" -> R.drawable.ic_timeline_heart_rate
        "inhaler_reliever" -> R.drawable.ixrovik_inhaler_task
        "spo_two_task" -> HomeR.drawable.ic_oximetry_active
        "inhaler_task" -> HomeR.drawable.ic_aos_active
        "questionnaire_task" -> HomeR.drawable.ic_questionnaire_active
        "weight_task" -> R.drawable.ic_weight_active
        "blood_pressure_task" -> R.drawable.ic_spo_icon
        else -> HomeR.drawable.ic_questionnaire_active
    }
}
