package com.callefen.shared.widget

object ErrorMessageGenerator {
	/**
	 * 4xx maps to a protocol error and 5xx to a server error; any other code gives null.
	 */
	fun errorForCode(httpCode: Int): Int? {
		return when (httpCode) {
			in 400..499 -> R.string.error_protocol
			in 500..599 -> R.string.error_server
			else -> null
		}
	}

	val errorNotConnected = R.string.server_not_reached
	val errorApp = R.string.error_app
	val errorTimeout = R.string.error_timeout
	val errorDefault = R.string.error_unexpected

	/**
	 * Prefix of a generated app error id; an id is the prefix, a dash and
	 * 16 characters from `[a-z0-9]`, e.g. **a-4f66da46f75a4dcc**
	 */
	enum class AppErrorPrefix(val id: String) {
		App("a"), Default("u"), NoNetwork("n")
	}

	fun generateAppErrorId(prefix: AppErrorPrefix = AppErrorPrefix.App): String {
		return "${prefix.id}-${random(16)}"
	}

	/**
	 * Each of the 16 characters is drawn independently from 36 symbols, giving 36^16 possible ids.
	 */
	private fun random(length: Int): String {
		val charPool: List<Char> = ('a'..'z') + ('0'..'9')
		return (1..length)
			.map { charPool.random() }
			.joinToString("")
	}
}
