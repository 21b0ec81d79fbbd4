package com.instabug.apm.networkinterception

import Lb.RequestHeader

interface APMNetworkLogWrapper {
    /**
     * The headers to add to the call: a trace header when the call carries no trace id
     * ([capturedId] null), none otherwise.
     */
    fun getInjectableHeader(capturedId: String?): List<RequestHeader>?
}
