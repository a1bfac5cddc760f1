/*
 * Pairs of animation resource ids for right-sliding screen transitions.
 */
package com.callefen.aos.sync.util.ext

import com.callefen.aos.sync.R

fun slideInRight() = arrayOf(R.anim.slide_in_right, R.anim.stay)
fun slideOutRight() = arrayOf(0, R.anim.slide_out_right)
