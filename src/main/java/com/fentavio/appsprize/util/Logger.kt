/*
 * Writes error messages to Android's log under one tag; the jobs pass Logger::error as their
 * failure callback.
 */
package com.fentavio.appsprize.util

import android.util.Log

internal object Logger {
    fun error(message: String) {
        Log.e("AppsPrize", message)
    }
}
