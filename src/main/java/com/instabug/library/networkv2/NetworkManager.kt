package com.instabug.library.networkv2

import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.InstabugSDKLogger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends requests to the backend at SettingsManager's base URL with HttpURLConnection.
 */
class NetworkManager {

    /**
     * Sends [request] on the calling thread and reports to [callbacks]: a 2xx answer succeeds,
     * 429 fails with [RateLimitedException], any other answer or an I/O error fails.
     * [requestType] is the request kind (1: a plain JSON request, the only kind there is);
     * [logRequest] logs the request and its answer.
     */
    fun doRequestOnSameThread(
        requestType: Int,
        request: Request,
        logRequest: Boolean,
        callbacks: Request.Callbacks<RequestResponse?, Throwable?>,
    ) {
        val url = SettingsManager.getInstance().baseUrl + request.endpoint
        val (code, body, retryAfter) = try {
            send(url, request)
        } catch (e: IOException) {
            callbacks.onFailed(e)
            return
        }
        if (logRequest) InstabugSDKLogger.d(TAG, "${request.method} $url -> $code")
        when (code) {
            in 200..299 -> callbacks.onSucceeded(RequestResponse(code, body))
            429 -> callbacks.onFailed(RateLimitedException(retryAfter?.toLongOrNull() ?: 0L))
            else -> callbacks.onFailed(IOException("Request to $url failed with code $code: $body"))
        }
    }

    private fun send(url: String, request: Request): Triple<Int, String?, String?> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) }
            return Triple(code, body, connection.getHeaderField("Retry-After"))
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TAG = "IBG-Core"
    }
}
