package com.callefen.aria.domain.ext

import com.callefen.aria.R
import java.time.Month

/**
 * Activity transitions: each returns the enter animation, then the exit animation (0 means none),
 * for overridePendingTransition.
 */
fun fadeIn() = arrayOf(R.anim.fade_in, R.anim.stay)
fun fadeInFadeOut() = arrayOf(R.anim.fade_in, R.anim.fade_out)
fun slideInRight() = arrayOf(R.anim.slide_in_right, R.anim.stay)
fun slideOutRight() = arrayOf(0, R.anim.slide_out_right)
fun slideInRightSlideOutLeft() = arrayOf(R.anim.slide_in_right, R.anim.slide_out_left)
fun slideOutRightSlideInLeft() = arrayOf(R.anim.slide_in_left, R.anim.slide_out_right)

/**
 * The most days the month can have; month is 0-based (0 = January), so February gives 29.
 */
fun dayInMonth(month: Int): Int = Month.of(month + 1).maxLength()
