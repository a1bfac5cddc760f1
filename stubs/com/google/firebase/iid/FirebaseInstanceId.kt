// Stand-in for Firebase Instance ID (firebase-iid, a push-token service that needs a Firebase
// project and Google's hosts): there is no such service here, so asking for the instance id fails
// as the service does when it cannot be reached, and the app goes on without a push token.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseInstanceId private constructor() {

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
