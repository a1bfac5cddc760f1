/*
 * Holds the app's fixed colors: eleven palettes, each filled with the eleven steps s100 to s1100,
 * and one transparent color. Every value is a Color made from a 0xAARRGGBB literal, where the
 * first byte is alpha; all palette steps use FF, so they are fully opaque. Being an object, it
 * builds every palette once, on first access, and shares them with all callers.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

/**
 * All members are vals, so no palette or color can be reassigned at runtime; a different scheme
 * needs new PaletteType values.
 */
object ColorPalette {
    /**
     * Each palette fills all eleven steps, lightest at s100 to darkest at s1100; keep that
     * order when adding or editing one.
     */
    val primary = PaletteType(
        s100 = Color(0xFFF7FAFE),
        s200 = Color(0xFFE9F4FF),
        s300 = Color(0xFFD8ECFF),
        s400 = Color(0xFF99CCFF),
        s500 = Color(0xFF52A8FF),
        s600 = Color(0xFF1E8EFF),
        s700 = Color(0xFF0073E6),
        s800 = Color(0xFF0064C9),
        s900 = Color(0xFF004F9F),
        s1000 = Color(0xFF003469),
        s1100 = Color(0xFF002244),
    )

    /**
     * Reading a step: s400 0xFF0CE48B splits into alpha 0xFF, red 0x0C (12), green 0xE4 (228) and
     * blue 0x8B (139).
     */
    val secondary = PaletteType(
        s100 = Color(0xFFFAFFFD),
        s200 = Color(0xFFD6FDED),
        s300 = Color(0xFFA8FAD8),
        s400 = Color(0xFF0CE48B),
        s500 = Color(0xFF0ABB72),
        s600 = Color(0xFF09A263),
        s700 = Color(0xFF078752),
        s800 = Color(0xFF067648),
        s900 = Color(0xFF055C38),
        s1000 = Color(0xFF033D25),
        s1100 = Color(0xFF022718),
    )

    /**
     * Close to secondary step for step, e.g. s500 0xFF06C874 here against 0xFF0ABB72 there, yet no
     * step is equal, so swapping one palette for the other shifts colors slightly.
     */
    val success = PaletteType(
        s100 = Color(0xFFF9FFFC),
        s200 = Color(0xFFBFFDE2),
        s300 = Color(0xFF7FFBC6),
        s400 = Color(0xFF07F28D),
        s500 = Color(0xFF06C874),
        s600 = Color(0xFF05A660),
        s700 = Color(0xFF04804F),
        s800 = Color(0xFF046544),
        s900 = Color(0xFF035D36),
        s1000 = Color(0xFF023F25),
        s1100 = Color(0xFF012717),
    )

    /**
     * From s400 to s1100 the blue byte is 00 in every step; only red and green fall as the steps
     * darken.
     */
    val warning = PaletteType(
        s100 = Color(0xFFFFFEFB),
        s200 = Color(0xFFFFF3D9),
        s300 = Color(0xFFFFE6B3),
        s400 = Color(0xFFFFAB00),
        s500 = Color(0xFFED9F00),
        s600 = Color(0xFFC38300),
        s700 = Color(0xFFA16C00),
        s800 = Color(0xFF8B5D00),
        s900 = Color(0xFF6E4900),
        s1000 = Color(0xFF4A3200),
        s1100 = Color(0xFF2E1F00),
    )

    /**
     * Worked example: s700 0xFFE52818 has red 0xE5 (229), well above green 0x28 (40) and blue 0x18
     * (24).
     */
    val error = PaletteType(
        s100 = Color(0xFFFFFDFD),
        s200 = Color(0xFFFDF2F1),
        s300 = Color(0xFFFCE4E2),
        s400 = Color(0xFFF5A9A3),
        s500 = Color(0xFFF3959D),
        s600 = Color(0xFFEE6358),
        s700 = Color(0xFFE52818),
        s800 = Color(0xFFC72315),
        s900 = Color(0xFF9E1B10),
        s1000 = Color(0xFF6D130B),
        s1100 = Color(0xFF450C07),
    )

    val decorative1 = PaletteType(
        s100 = Color(0xFFFFFDFE),
        s200 = Color(0xFFFDEDF7),
        s300 = Color(0xFFFADBEE),
        s400 = Color(0xFFF7C4E4),
        s500 = Color(0xFFF08FCB),
        s600 = Color(0xFFE85CB3),
        s700 = Color(0xFFE01F97),
        s800 = Color(0xFFBE1A80),
        s900 = Color(0xFF981566),
        s1000 = Color(0xFF680E46),
        s1100 = Color(0xFF42092D),
    )
    val decorative2 = PaletteType(
        s100 = Color(0xFFFEFDFF),
        s200 = Color(0xFFFAF0FD),
        s300 = Color(0xFFF6E4FB),
        s400 = Color(0xFFE2A7F3),
        s500 = Color(0xFFDC94F0),
        s600 = Color(0xFFCC64E9),
        s700 = Color(0xFFB620E0),
        s800 = Color(0xFFA61DCD),
        s900 = Color(0xFF8417A2),
        s1000 = Color(0xFF5A0F6F),
        s1100 = Color(0xFF390A47),
    )
    /**
     * Red is 0x00 from s500 to s1100, e.g. s700 0xFF0078A8, so these darker steps mix only green
     * and blue.
     */
    val decorative3 = PaletteType(
        s100 = Color(0xFFFCFEFF),
        s200 = Color(0xFFE2F7FF),
        s300 = Color(0xFFC6EFFF),
        s400 = Color(0xFF32C5FF),
        s500 = Color(0xFF00AEF3),
        s600 = Color(0xFF0094CF),
        s700 = Color(0xFF0078A8),
        s800 = Color(0xFF006D99),
        s900 = Color(0xFF005679),
        s1000 = Color(0xFF003B53),
        s1100 = Color(0xFF002533),
    )

    /**
     * Unlike neutral2, its channels aren't equal: s500 0xFF85AEB4 has red 133 below green 174 and
     * blue 180, which tints these greys.
     */
    val neutral1 = PaletteType(
        s100 = Color(0xFFFDFEFE),
        s200 = Color(0xFFF0F5F6),
        s300 = Color(0xFFE1EBEC),
        s400 = Color(0xFFC2D7DA),
        s500 = Color(0xFF85AEB4),
        s600 = Color(0xFF699BA2),
        s700 = Color(0xFF4E777E),
        s800 = Color(0xFF466D72),
        s900 = Color(0xFF36555A),
        s1000 = Color(0xFF25393D),
        s1100 = Color(0xFF172325),
    )

    /**
     * Pure greys with equal channels, from plain white at s100 to plain black at s1100.
     */
    val neutral2 = PaletteType(
        s100 = Color(0xFFFFFFFF),
        s200 = Color(0xFFF4F4F4),
        s300 = Color(0xFFE9E9E9),
        s400 = Color(0xFFD3D3D3),
        s500 = Color(0xFFAFAFAF),
        s600 = Color(0xFF979797),
        s700 = Color(0xFF707070),
        s800 = Color(0xFF666666),
        s900 = Color(0xFF505050),
        s1000 = Color(0xFF363636),
        s1100 = Color(0xFF000000),
    )

    /**
     * Its s100 is about as dark as other palettes' s200, so the same step looks darker
     * here.
     */
    val neutral3 = PaletteType(
        s100 = Color(0xFFEBF0F4),
        s200 = Color(0xFFC2CCD6),
        s300 = Color(0xFF9CA5B6),
        s400 = Color(0xFF647E97),
        s500 = Color(0xFF4B647C),
        s600 = Color(0xFF304860),
        s700 = Color(0xFF1D344A),
        s800 = Color(0xFF0D2338),
        s900 = Color(0xFF031221),
        s1000 = Color(0xFF020C15),
        s1100 = Color(0xFF000508),
    )

    /**
     * Alpha 0x00 makes it fully transparent, but its color bytes are white rather than the zeros
     * of Compose's Color.Transparent; this shows when it is animated or interpolated toward
     * another color.
     */
    val transparent = Color(0x00FFFFFF)
}
