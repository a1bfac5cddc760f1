package com.callefen.todo.repository

import com.callefen.todo.model.TaskList
import com.callefen.todo.model.Todo
import com.callefen.todo.model.TodoStatus
import com.callefen.todo.model.TodoType

import javax.inject.Inject

class TaskListMapper @Inject constructor(
    private val taskStyleMapper: TaskStyleMapper
) {

    fun map(from: TaskListEntity ): TaskList{

        val todos : MutableList<Todo> = from.tasks.map {
            Todo(
                it.title,
                it.body,
                TodoType.fromString(it.type),
                it.subtype,
                it.body,
                it.lastCompletedDate,
                taskStyleMapper.map(it.style), it.actionUri,
                TodoStatus.fromString(it.status),
                it.isNew
            )
        }.toMutableList()

        // Entries whose parsed type is EMPTY are dropped after conversion, so the result can be
        // shorter than the input list.
        val listWithoutEmptyTypes = todos.filter { it.type != TodoType.EMPTY }
        return TaskList(tasks = listWithoutEmptyTypes)
    }

}
