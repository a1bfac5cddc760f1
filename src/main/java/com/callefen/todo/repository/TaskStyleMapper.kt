/*
 * Copies the three nullable image names from the style payload into TaskStyle, passing nulls
 * through unchanged.
 */
package com.callefen.todo.repository

import com.callefen.todo.model.TaskStyle

import javax.inject.Inject

class TaskStyleMapper @Inject constructor() {
    fun map(from: TaskStyleEntity): TaskStyle {
        return TaskStyle(
            iconImage = from.iconImage,
            actionImage = from.actionImage,
            imageName = from.imageName
        )
    }

}
