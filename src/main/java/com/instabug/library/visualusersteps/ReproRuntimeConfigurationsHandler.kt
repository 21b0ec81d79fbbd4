package com.instabug.library.visualusersteps

/**
 * Applies the repro modes (by module key) that the SDK received at run time.
 */
interface ReproRuntimeConfigurationsHandler {
    fun handle(modesMap: Map<Int, Int>)
}
