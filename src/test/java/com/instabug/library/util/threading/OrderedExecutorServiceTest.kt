package com.instabug.library.util.threading

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections

class OrderedExecutorServiceTest {

    @Test
    fun `tasks of one key run in the order given`() {
        val executor = PoolProvider.getInstance().orderedExecutor
        val order = Collections.synchronizedList(mutableListOf<Int>())
        (1..5).forEach { i ->
            // Earlier tasks take longer, so only queueing keeps them first.
            executor.execute("key") { Thread.sleep((6 - i) * 10L); order.add(i) }
        }
        assertEquals(listOf(1, 2, 3, 4, 5), executor.submit("key") { order.toList() }.get())
    }
}
