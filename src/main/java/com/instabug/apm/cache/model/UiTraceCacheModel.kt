package com.instabug.apm.cache.model

/**
 * A UI trace as stored: its duration and its drop durations, all in micros.
 */
class UiTraceCacheModel(
    var duration: Long = 0,
    var smallDropsDuration: Long = 0,
    var largeDropsDuration: Long = 0
)
