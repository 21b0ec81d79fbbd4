package com.instabug.library.networkv2.request

import org.json.JSONObject

/**
 * A request to the SDK backend: the endpoint is appended to the backend's base URL.
 */
class Request private constructor(
    val endpoint: String,
    val method: String,
    val body: JSONObject?,
    val headers: Map<String, String>,
) {

    class Builder {
        private var endpoint: String = ""
        private var method: String = "GET"
        private var body: JSONObject? = null
        private val headers = LinkedHashMap<String, String>()

        /** The path after the base URL, starting with "/" (it may carry a query). */
        fun endpoint(endpoint: String) = apply { this.endpoint = endpoint }

        fun method(method: String) = apply { this.method = method }

        fun body(body: JSONObject?) = apply { this.body = body }

        fun addHeader(name: String, value: String) = apply { headers[name] = value }

        fun build() = Request(endpoint, method, body, headers.toMap())
    }

    interface Callbacks<T, E> {
        fun onSucceeded(response: T)
        fun onFailed(error: E)
    }
}
