// Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId.kt): the install's id and its push token.
package com.google.firebase.iid

interface InstanceIdResult {
    val id: String
    val token: String
}
