// Stand-in for a coroutine flow collector block interface (renamed).
package flow

interface ValueStream {
    suspend fun runSuspend(d1: ValueSink)
}
