package com.callefen.todo.repository

import com.google.gson.annotations.SerializedName

data class TaskListEntity(
    @SerializedName("tasks") val tasks : List<TodoEntity>
)
