package com.instabug.library.networkv2

/**
 * The backend refused the request (HTTP 429); [period] is how long, in seconds, the client should
 * wait, from the response's Retry-After header.
 */
class RateLimitedException(val period: Long) : Exception("Rate limited for $period seconds")
