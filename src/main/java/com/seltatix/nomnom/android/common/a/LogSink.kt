/*
 * Defines a log target; the shared sink is a NoOpLogSink, which discards every message.
 */
package com.seltatix.nomnom.android.common.a

interface LogSink {
    fun log(string: String)

    class NoOpLogSink : LogSink {
        override fun log(string: String) {}
    }

    companion object {
        private var defaultSink: LogSink = NoOpLogSink()
        val sink: LogSink = defaultSink
    }
}
