/*
 * Declares no members and does not keep the context it takes.
 */
package com.fentavio.appsprize.data.storage

import android.content.Context

internal class LocalCache(context: Context)
