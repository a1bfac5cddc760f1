package com.callefen.offline

import org.json.JSONObject

/** Test fixture: the object the local backend (Store) answers to a GET of [path]. */
fun offlineAnswer(path: String, json: String) = Store.putObj(Store.safe(path), JSONObject(json))
