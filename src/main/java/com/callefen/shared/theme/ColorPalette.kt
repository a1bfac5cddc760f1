package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors are 0xAARRGGBB longs; the leading FF makes every palette step fully opaque.
 */
object ColorPalette {
    /**
     * Each palette fills all eleven steps, lightest at color50 to darkest at color1000; keep that
     * order when adding or editing one.
     */
    val primary = PaletteType(
        color50 = Color(0xFFF7FAFE),
        color100 = Color(0xFFE9F4FF),
        color200 = Color(0xFFD8ECFF),
        color300 = Color(0xFF99CCFF),
        color400 = Color(0xFF52A8FF),
        color500 = Color(0xFF1E8EFF),
        color600 = Color(0xFF0073E6),
        color700 = Color(0xFF0064C9),
        color800 = Color(0xFF004F9F),
        color900 = Color(0xFF003469),
        color1000 = Color(0xFF002244),
    )

    val secondary = PaletteType(
        color50 = Color(0xFFFAFFFD),
        color100 = Color(0xFFD6FDED),
        color200 = Color(0xFFA8FAD8),
        color300 = Color(0xFF0CE48B),
        color400 = Color(0xFF0ABB72),
        color500 = Color(0xFF09A263),
        color600 = Color(0xFF078752),
        color700 = Color(0xFF067648),
        color800 = Color(0xFF055C38),
        color900 = Color(0xFF033D25),
        color1000 = Color(0xFF022718),
    )

    /**
     * Greens close to secondary but with separate values; editing one leaves the other unchanged.
     */
    val success = PaletteType(
        color50 = Color(0xFFF9FFFC),
        color100 = Color(0xFFBFFDE2),
        color200 = Color(0xFF7FFBC6),
        color300 = Color(0xFF07F28D),
        color400 = Color(0xFF06C874),
        color500 = Color(0xFF05A660),
        color600 = Color(0xFF04804F),
        color700 = Color(0xFF046544),
        color800 = Color(0xFF035D36),
        color900 = Color(0xFF023F25),
        color1000 = Color(0xFF012717),
    )

    val warning = PaletteType(
        color50 = Color(0xFFFFFEFB),
        color100 = Color(0xFFFFF3D9),
        color200 = Color(0xFFFFE6B3),
        color300 = Color(0xFFFFAB00),
        color400 = Color(0xFFED9F00),
        color500 = Color(0xFFC38300),
        color600 = Color(0xFFA16C00),
        color700 = Color(0xFF8B5D00),
        color800 = Color(0xFF6E4900),
        color900 = Color(0xFF4A3200),
        color1000 = Color(0xFF2E1F00),
    )

    val error = PaletteType(
        color50 = Color(0xFFFFFDFD),
        color100 = Color(0xFFFDF2F1),
        color200 = Color(0xFFFCE4E2),
        color300 = Color(0xFFF5A9A3),
        color400 = Color(0xFFF3959D),
        color500 = Color(0xFFEE6358),
        color600 = Color(0xFFE52818),
        color700 = Color(0xFFC72315),
        color800 = Color(0xFF9E1B10),
        color900 = Color(0xFF6D130B),
        color1000 = Color(0xFF450C07),
    )

    /**
     * Decorative palettes follow the same eleven-step light-to-dark scale as the palettes above.
     */
    val decorative1 = PaletteType(
        color50 = Color(0xFFFFFDFE),
        color100 = Color(0xFFFDEDF7),
        color200 = Color(0xFFFADBEE),
        color300 = Color(0xFFF7C4E4),
        color400 = Color(0xFFF08FCB),
        color500 = Color(0xFFE85CB3),
        color600 = Color(0xFFE01F97),
        color700 = Color(0xFFBE1A80),
        color800 = Color(0xFF981566),
        color900 = Color(0xFF680E46),
        color1000 = Color(0xFF42092D),
    )
    val decorative2 = PaletteType(
        color50 = Color(0xFFFEFDFF),
        color100 = Color(0xFFFAF0FD),
        color200 = Color(0xFFF6E4FB),
        color300 = Color(0xFFE2A7F3),
        color400 = Color(0xFFDC94F0),
        color500 = Color(0xFFCC64E9),
        color600 = Color(0xFFB620E0),
        color700 = Color(0xFFA61DCD),
        color800 = Color(0xFF8417A2),
        color900 = Color(0xFF5A0F6F),
        color1000 = Color(0xFF390A47),
    )
    val decorative3 = PaletteType(
        color50 = Color(0xFFFCFEFF),
        color100 = Color(0xFFE2F7FF),
        color200 = Color(0xFFC6EFFF),
        color300 = Color(0xFF32C5FF),
        color400 = Color(0xFF00AEF3),
        color500 = Color(0xFF0094CF),
        color600 = Color(0xFF0078A8),
        color700 = Color(0xFF006D99),
        color800 = Color(0xFF005679),
        color900 = Color(0xFF003B53),
        color1000 = Color(0xFF002533),
    )

    /**
     * A tinted grey: its red channel stays below green and blue at every step.
     */
    val neutral1 = PaletteType(
        color50 = Color(0xFFFDFEFE),
        color100 = Color(0xFFF0F5F6),
        color200 = Color(0xFFE1EBEC),
        color300 = Color(0xFFC2D7DA),
        color400 = Color(0xFF85AEB4),
        color500 = Color(0xFF699BA2),
        color600 = Color(0xFF4E777E),
        color700 = Color(0xFF466D72),
        color800 = Color(0xFF36555A),
        color900 = Color(0xFF25393D),
        color1000 = Color(0xFF172325),
    )

    /**
     * Pure greys with equal channels, from plain white at color50 to plain black at color1000.
     */
    val neutral2 = PaletteType(
        color50 = Color(0xFFFFFFFF),
        color100 = Color(0xFFF4F4F4),
        color200 = Color(0xFFE9E9E9),
        color300 = Color(0xFFD3D3D3),
        color400 = Color(0xFFAFAFAF),
        color500 = Color(0xFF979797),
        color600 = Color(0xFF707070),
        color700 = Color(0xFF666666),
        color800 = Color(0xFF505050),
        color900 = Color(0xFF363636),
        color1000 = Color(0xFF000000),
    )

    /**
     * Its color50 is about as dark as other palettes' color100, so the same step looks darker
     * here.
     */
    val neutral3 = PaletteType(
        color50 = Color(0xFFEBF0F4),
        color100 = Color(0xFFC2CCD6),
        color200 = Color(0xFF9CA5B6),
        color300 = Color(0xFF647E97),
        color400 = Color(0xFF4B647C),
        color500 = Color(0xFF304860),
        color600 = Color(0xFF1D344A),
        color700 = Color(0xFF0D2338),
        color800 = Color(0xFF031221),
        color900 = Color(0xFF020C15),
        color1000 = Color(0xFF000508),
    )

    /**
     * Alpha 00 makes this invisible; the white RGB only matters when alpha is raised or the colour
     * is blended.
     */
    val transparent = Color(0x00FFFFFF)
}
