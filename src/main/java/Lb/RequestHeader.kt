package Lb

/**
 * A request header (name and value) to add to an outgoing call.
 */
data class RequestHeader(val name: String, val value: String)
