package com.instabug.library.util.threading

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs tasks in queues named by key: the tasks of one key run one at a time, in the order they
 * were given; tasks of different keys run independently.
 */
class OrderedExecutorService {

    private val queues = ConcurrentHashMap<String, ExecutorService>()

    private fun queue(key: String): ExecutorService =
        queues.computeIfAbsent(key) { Executors.newSingleThreadExecutor() }

    fun execute(key: String, task: () -> Unit) {
        queue(key).execute(task)
    }

    fun <T> submit(key: String, task: () -> T): Future<T> = queue(key).submit<T>(task)
}
