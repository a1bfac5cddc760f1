// Stand-in for Firebase Instance ID (firebase-iid: registers the install with Google's push service, which needs a
// Firebase project and Google's hosts): the install gets a random id and push token, created once per process, and
// answers instanceId at once through a completed Task (the served play-services-tasks).
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {

    private val result: InstanceIdResult = Result(UUID.randomUUID().toString(), UUID.randomUUID().toString())

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    private class Result(override val id: String, override val token: String) : InstanceIdResult

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
