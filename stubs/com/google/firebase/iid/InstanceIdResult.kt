// Stand-in for Firebase Instance ID's result (see FirebaseInstanceId.kt): the instance id and its
// push token.
package com.google.firebase.iid

interface InstanceIdResult {
    val id: String
    val token: String
}
