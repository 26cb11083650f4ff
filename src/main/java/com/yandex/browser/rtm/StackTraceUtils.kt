/*
 * Renders throwables as strings, either in full or with only the first throwables of the cause
 * chain shown, each with a few frames. The output always ends with the root cause printed in full.
 * getStackTraceString and getStackTraceWithDepth narrow to formatStackTrace with four frames per
 * throwable, which falls back to formatFullStackTrace when causeDepth is -1. All output passes
 * through PrintWriterWrapper, which shortens overlong lines.
 */
package com.yandex.browser.rtm

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.util.Locale

object StackTraceUtils {
    private const val MAX_STACK_TRACE_ROW_LENGTH = 250

    @JvmStatic
    fun getStackTraceString(throwable: Throwable): String {
        // E.g. A caused by B caused by C prints A with four frames, then a note that one cause was
        // omitted, then "Caused by: " and C in full.
        return getStackTraceWithDepth(throwable, 1)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getStackTraceWithDepth(throwable: Throwable, stackDepth: Int): String {
        // stackDepth is used as the cause depth; frames per throwable are fixed at 4.
        return formatStackTrace(throwable, stackDepth, 4)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun formatStackTrace(throwable: Throwable, causeDepth: Int, stackFrameDepth: Int): String {
        if (-1 == causeDepth) {
            return formatFullStackTrace(throwable)
        }

        val sw = StringWriter()
        val pw = PrintWriterWrapper(sw)
        var depthLeft = causeDepth

        // count chain length
        var t: Throwable? = throwable
        // Starts at -1 so the count excludes the top throwable; a throwable without a cause gives
        // 0 and is then printed only in full below.
        var chainLength = -1
        while (t != null) {
            t = t.cause
            chainLength++
        }
        // Clamping to the number of causes always leaves at least the root for the full printout,
        // so t is never null after the loop.
        depthLeft = Math.min(chainLength, depthLeft)

        // print chain of stack traces
        var omittedCauses = 0
        t = throwable
        while (t != null && depthLeft > 0) {
            if (t !== throwable) {
                pw.print("Caused by: ")
            }
            pw.println(t.toString())
            val elements = t.stackTrace
            val frameCount = Math.min(elements.size, stackFrameDepth)
            for (i in 0 until frameCount) {
                pw.println("\tat " + elements[i])
            }

            depthLeft--
            t = t.cause
        }
        // Skips the causes between the kept ones and the root and counts them, e.g. causeDepth 1
        // on A→B→C→D skips B and C.
        while (t != null && t.cause != null) {
            omittedCauses++
            t = t.cause
        }
        if (omittedCauses != 0) {
            pw.println(String.format(Locale.US, "... %d intermediate causes were omitted.", omittedCauses))
        }
        if (t != null) {
            Assert.assertEquals("Expected null cause", null, t.cause)

            // Print "Caused by:" if we started to print chained stack trace,
            // note that the root cause is not always the same as initial cause (throwable)
            if (throwable !== t) {
                pw.print("Caused by: ")
            }
            t.printStackTrace(pw)
        }

        val msg = sw.toString()
        pw.close()
        return msg
    }

    @JvmStatic
    fun formatFullStackTrace(throwable: Throwable): String {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriterWrapper(sw))
        return sw.toString()
    }

    /**
     * Print writer that cuts lines longer than [MAX_STACK_TRACE_ROW_LENGTH].
     */
    private class PrintWriterWrapper(out: Writer) : PrintWriter(out) {
        /**
         * Overlong char arrays go through the String overload so that they are cut too.
         */
        override fun println(x: CharArray) {
            if (x.size <= MAX_STACK_TRACE_ROW_LENGTH) {
                super.println(x)
            } else {
                println(String(x))
            }
        }

        override fun println(x: String?) {
            if (x != null && x.length > MAX_STACK_TRACE_ROW_LENGTH) {
                // E.g. a 300-character line keeps its first 250 characters followed by "...(cut)".
                super.println(x.take(MAX_STACK_TRACE_ROW_LENGTH) + "...(cut)")
            } else {
                super.println(x)
            }
        }

        /**
         * Objects, null included, become text first so that the String overload can cut them.
         */
        override fun println(x: Any?) {
            println(x.toString())
        }
    }
}
