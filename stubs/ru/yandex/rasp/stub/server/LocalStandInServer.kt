// Frame of the stand-in servers in stubs/: an HTTP server on 127.0.0.1, never another address, on daemon threads.
package ru.yandex.rasp.stub.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

abstract class LocalStandInServer {

    private var server: HttpServer? = null

    /** Answers one request; the exchange is closed afterwards. */
    protected abstract fun answer(exchange: HttpExchange)

    /** Port 0 takes a free port. */
    protected fun serve(port: Int) {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        httpServer.createContext("/") { exchange -> exchange.use { answer(it) } }
        httpServer.executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, javaClass.simpleName).apply { isDaemon = true }
        }
        httpServer.start()
        server = httpServer
    }

    val port: Int get() = checkNotNull(server) { "not started" }.address.port

    fun shutdown() {
        server?.stop(0)
        server = null
    }
}
