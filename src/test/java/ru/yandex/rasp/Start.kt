package ru.yandex.rasp

import com.yandex.passport.standin.PassportBackendStandIn
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.yandex.rasp.stub.device.ActivityStack
import ru.yandex.rasp.stub.device.TerminalDevice
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.util.am.initPassportAt

/**
 * The README's start command: runs [Program] under Robolectric in this JVM, so that the terminal
 * device reads this process's standard input.
 */
object Start {

    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Program::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The app on a phone: `App` is created as in every Robolectric run (with the device stand-ins of
 * DeviceStandInsPlugin), the timetable and sign-in stand-ins serve on 127.0.0.1 with the app pointed
 * at them, and the launcher's screen comes up under a [TerminalDevice].
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Program {

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        val timetable = RaspServerStandIn().start(0)
        val signIn = PassportBackendStandIn().start()
        signIn.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        StandInNetwork.connect(timetable)
        initPassportAt(application, signIn.baseUrl)
        println("timetable stand-in at ${timetable.url}, sign-in stand-in at ${signIn.baseUrl} (ivan.petrov / secret)")

        val screens = ActivityStack()
        screens.launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        TerminalDevice(screens).run()
        signIn.stop()
        timetable.shutdown()
    }
}
