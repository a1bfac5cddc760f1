/*
 * Holds the raw color constants as nested objects, one per hue. Most hues have a few named anchors
 * plus an s00 to s100 step scale, and the color sets pick from these by name.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

object NuvoPalette {

    object Green {
        /**
         * Each value here and below is a hex literal in the ARGB Long form that Compose's Color
         * accepts.
         */
        val green = Color(0xff36d6aa)
        val s00 = Color(0xffe7f3eb)
        val s10 = Color(0xffd2efe2)
        val s20 = Color(0xffc8e6e2)
        val s30 = Color(0xffa8fad8)
        val s40 = Color(0xff8ef0db)
        val s50 = Color(0xff62c09d)
        val s60 = Color(0xff519f82)
        val s70 = Color(0xff499076)
        val s80 = Color(0xff356956)
        val s90 = Color(0xff2a5445)
        val s100 = Color(0xff033d25)
    }

    object Blue {
        val blue = Color(0xff0073e6)
        /**
         * Shares its value with Grey.s00, so the two can drift apart if only one is edited.
         */
        val s00 = Color(0xffeef0f3)
        val s10 = Color(0xffd0eaf4)
        val s20 = Color(0xffbdd8f0)
        val s30 = Color(0xff8ab5e8)
        val s40 = Color(0xff70a5e6)
        val s50 = Color(0xff5795e4)
        val s60 = Color(0xff4285e1)
        val s70 = Color(0xff3a7de0)
        val s80 = Color(0xff0064c9)
        val s90 = Color(0xff004f9f)
        val s100 = Color(0xff003469)
    }

    object Tones {
        /**
         * tan and yellow repeat s20 and s60 exactly; a change to one does not carry over to its
         * twin.
         */
        val beige = Color(0xfff7efe4)
        val tan = Color(0xfff2e3d0)
        val yellow = Color(0xffffe4ad)
        val s00 = Color(0xfffcf8f3)
        val s10 = Color(0xfff7eee2)
        val s20 = Color(0xfff2e3d0)
        val s30 = Color(0xffe4e5dc)
        val s40 = Color(0xffd3dcd5)
        val s50 = Color(0xffb0c9c5)
        val s60 = Color(0xffffe4ad)
        val s70 = Color(0xfff8d586)
        val s80 = Color(0xffc6aa6b)
        val s90 = Color(0xff675731)
        val s100 = Color(0xff485251)
    }

    object Grey {
        val white = Color(0xffffffff)
        /**
         * grey and black duplicate s50 and s100, so the same color is reachable under two names.
         */
        val grey = Color(0xff979797)
        val black = Color(0xff1e1e1e)
        val s00 = Color(0xffeef0f3)
        val s10 = Color(0xfff4f4f4)
        val s20 = Color(0xffe9e9e9)
        val s30 = Color(0xffd3d3d3)
        val s40 = Color(0xffafafaf)
        val s50 = Color(0xff979797)
        val s60 = Color(0xff707070)
        val s70 = Color(0xff666666)
        val s80 = Color(0xff505050)
        val s90 = Color(0xff363636)
        val s100 = Color(0xff1e1e1e)
    }

    /**
     * Groups the three status hues, each with a base color plus a tint and a shade; the dark sets
     * read only the tints.
     */
    object Function {

        object Error {
            val red = Color(0xffe52818)
            val tint = Color(0xfff3958d)
            val shade = Color(0xff9e1b10)
        }

        object Success {
            val green = Color(0xff05a660)
            val tint = Color(0xff7ffbc6)
            val shade = Color(0xff047544)
        }

        object Warning {
            val yellow = Color(0xffffab00)
            val tint = Color(0xfffff3d9)
            val shade = Color(0xffc38300)
        }
    }
}
