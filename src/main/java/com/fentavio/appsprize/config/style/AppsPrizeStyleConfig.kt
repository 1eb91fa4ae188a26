package com.fentavio.appsprize.config.style

import android.graphics.Typeface

/** Colours are ARGB ints; a null typeface uses the default font. */
data class AppsPrizeStyleConfig(
    val primaryColor: Int = 0xFF1B1F3B.toInt(),
    val secondaryColor: Int = 0xFF2F55D4.toInt(),
    val highlightColor: Int = 0xFFFFB300.toInt(),
    val typeface: Typeface? = null,
)
