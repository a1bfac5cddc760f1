package com.callefen.offline

import org.json.JSONArray
import org.json.JSONObject

/** Test fixture: the object the local backend (Store) answers to a GET of [path]. */
fun offlineAnswer(path: String, json: String) = Store.putObj(Store.safe(path), JSONObject(json))

/** Test fixture: the list the local backend (Store) answers to a GET of [path]. */
fun offlineList(path: String, json: String) = Store.putArr(Store.safe(path), JSONArray(json))
