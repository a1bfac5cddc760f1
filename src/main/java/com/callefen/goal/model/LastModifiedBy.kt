package com.callefen.goal.model

data class LastModifiedBy(
    val firstName: String = "",
    val lastName: String = ""
) {
    val lastNameFirstInitial: String
        get() = lastName.take(1)
}
