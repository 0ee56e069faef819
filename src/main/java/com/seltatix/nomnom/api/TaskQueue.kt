package com.seltatix.nomnom.api

import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile

/**
 * Queue operations; [put] and [take] may block.
 */
interface TaskQueue {
    fun offer(item: ComponentHolder): Profile?
    fun isEmpty(): Boolean
    @Throws(InterruptedException::class)
    fun put(item: ComponentHolder): Profile?
    fun peek(): Profile?
    fun tryOffer(item: ComponentHolder): Profile?
    fun clear()
    fun close()
    @Throws(InterruptedException::class)
    fun take(): Profile?
}
