/*
 * Volley builds the outgoing request from the three overrides; answers and errors reach the two
 * callbacks.
 */
package com.fentavio.appsprize.data.managers.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

/** A string request with a JSON body that sends both header maps. */
internal class HeaderStringRequest(
    method: Int,
    url: String,
    private val body: String?,
    private val additionalHeaders: Map<String, String>?,
    private val baseHeaders: Map<String, String>?,
    onResponse: (String) -> Unit,
    onError: (VolleyError) -> Unit,
) : StringRequest(method, url, Response.Listener(onResponse), Response.ErrorListener(onError)) {
    override fun getBodyContentType() = "application/json; charset=utf-8"

    /**
     * A null body sends none; otherwise the text is encoded as UTF-8.
     */
    override fun getBody(): ByteArray? = body?.toByteArray()

    /**
     * Either map may be null; on a key found in both, the additional header wins, since the right
     * side of + overrides.
     */
    override fun getHeaders(): Map<String, String> = baseHeaders.orEmpty() + additionalHeaders.orEmpty()
}
