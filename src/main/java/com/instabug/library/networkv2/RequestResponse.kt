package com.instabug.library.networkv2

/** The HTTP status code and body text of a successful request. */
class RequestResponse(val responseCode: Int, val responseBody: String?)
