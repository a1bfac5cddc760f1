package com.callefen.offline

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** Test fixture: the object the local backend (Store) answers to a GET of [path]. */
fun offlineAnswer(path: String, json: String) = Store.putObj(Store.safe(path), JSONObject(json))

/** Takes back what [offlineAnswer] put under [path] (the Store's files outlive each test). */
fun dropOfflineAnswer(path: String) = File(Store.dir(""), Store.safe(path) + ".json").delete()

/** Test fixture: the patients (profiles) the hub sign-in service holds. */
fun offlineHubPatients(json: String) = Store.putArr(Auth.HUB_PATIENTS, JSONArray(json))
