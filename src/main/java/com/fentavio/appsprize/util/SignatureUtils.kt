package com.fentavio.appsprize.util

import java.security.MessageDigest

internal object SignatureUtils {
    /** SHA-256 of the text, as lower-case hex. */
    fun sign(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

    fun hashSecret(secret: String) = sign(secret)
}
