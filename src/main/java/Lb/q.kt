package Lb

/**
 * A request header (name and value) to add to an outgoing call.
 */
data class q(val name: String, val value: String)
