/*
 * Selects which layout a PopupWindow shows.
 */
package com.callefen.aria.widgets

enum class PopupType {
	ERROR,
	SUCCESS,
}
