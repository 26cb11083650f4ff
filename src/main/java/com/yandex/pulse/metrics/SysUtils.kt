package com.yandex.pulse.metrics

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.system.Os
import android.system.OsConstants
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Utilities for getting system and device information.
 */
@SuppressLint("ObsoleteSdkInt")
object SysUtils {

    /**
     * Retrieves the height of the current display.
     */
    fun getHeightPixels(context: Context): Int {
        val displayMetrics = getDisplayMetrics(context)
        return displayMetrics.heightPixels
    }

    private val cachedDisplayMetrics = AtomicReference<DisplayMetrics?>(null)

    /**
     * @return The number of bytes of physical memory on this device.
     */
    @get:SuppressLint("NewApi")
    val amountOfPhysicalMemory: Long
        get() = AmountOfPhysicalMemoryHolder.physicalMemoryBytes

    /**
     * @return The device OS build fingerprint.
     */
    val buildFingerprint: String
        get() = BuildFingerprintHolder.buildFingerprint

    /**
     * @return The logical density of the display.
     */
    fun getDevicePixelRatio(context: Context): Float {
        val displayMetrics = getDisplayMetrics(context)
        return displayMetrics.density
    }

    /**
     * @return a value describing the architecture of the device's CPU.
     */
    val cpuArchitecture: String
        get() = CpuArchitectureHolder.cpuArchitecture

    /**
     * @return the number of processors of the device.
     */
    val cpuCount: Int
        get() = CpuCountHolder.cpuCount

    /**
     * @return the device model reported by Android.
     */
    val deviceModel: String
        get() = Build.MODEL

    /**
     * @return The device OS version, ie. 4.0.3
     */
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * @return The system page size set by the operating system. This is the memory granularity
     *         at which the kernel maps the physical memory of the device and memory access
     *         permissions pertain to blocks of this size.
     */
    val pageSizeBytes: Long
        get() = PageSizeHolder.pageSize

    /**
     * Retrieves the width of the current display.
     */
    fun getWidthPixels(context: Context): Int {
        val displayMetrics = getDisplayMetrics(context)
        return displayMetrics.widthPixels
    }

    /**
     * @return compatible user locale string.
     */
    val locale: String
        get() {
            val locale = Locale.getDefault()
            val language = locale.language
            val region = locale.country
            // For example "en-US", or just "en" when the locale has no country.
            return if (region.isEmpty()) language else "$language-$region"
        }

    @JvmStatic
    val ticksPerSecond: Long
        /**
         * Returns the number of clock ticks per second for the system.
         */
        get() = TicksPerSecondHolder.ticksPerSecond

    // Calculated once, from the first context passed in, and reused afterwards.
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        // Double-checked locking: only the first caller computes the metrics, and later contexts
        // are ignored even if their display or window differs.
        var metrics = cachedDisplayMetrics.get()
        if (metrics == null) {
            synchronized(cachedDisplayMetrics) {
                metrics = cachedDisplayMetrics.get()
                if (metrics == null) {
                    val calculated = calcDisplayMetrics(context)
                    cachedDisplayMetrics.set(calculated)
                    metrics = calculated
                }
            }
        }
        // Never null here, since both branches above assign a value.
        return metrics!!
    }

    /**
     * Each holder object is initialised on first access, so each value is computed once per
     * process and never refreshed.
     */
    private object AmountOfPhysicalMemoryHolder {
        val physicalMemoryBytes: Long = calcPhysicalMemory()
    }

    private object BuildFingerprintHolder {
        /**
         * Keeps at most the first 128 characters. A 200-character fingerprint yields its first
         * 128, and a shorter one is returned whole.
         */
        val buildFingerprint: String = Build.FINGERPRINT.substring(
            0, Math.min(Build.FINGERPRINT.length, 128))
    }

    private object CpuArchitectureHolder {
        val cpuArchitecture: String = readCpuArchitecture()
    }

    private object CpuCountHolder {
        /**
         * Sampled once on first access, so later changes to the processor count are not seen.
         */
        val cpuCount = Runtime.getRuntime().availableProcessors()
    }

    private object PageSizeHolder {
        val pageSize: Long = readPageSize()
    }

    private object TicksPerSecondHolder {
        val ticksPerSecond: Long = queryTicksPerSecond()
    }

    private fun calcPhysicalMemory(): Long {
        val pageCount = Os.sysconf(OsConstants._SC_PHYS_PAGES)
        val pageSize = Os.sysconf(OsConstants._SC_PAGESIZE)
        // sysconf returns -1 on failure, and either failure reports 0 bytes. For example,
        // 1,000,000 pages × 4096 bytes = 4,096,000,000.
        return if (pageCount != -1L && pageSize != -1L) {
            pageCount * pageSize
        } else 0
    }

    /**
     * Calculates the display metrics in the way supported by the current SDK level.
     */
    private fun calcDisplayMetrics(context: Context): DisplayMetrics {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14
            calcDisplayMetricsSdk34(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11
            calcDisplayMetricsSdk30(context)
        } else {
            // Android 4
            calcDisplayMetricsSdk17(context)
        }
    }

    private fun calcDisplayMetricsSdk17(context: Context): DisplayMetrics {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

        // Always uses the default display, whatever display the context belongs to.
        val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)

        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        return displayMetrics
    }

    @SuppressLint("NewApi")
    private fun calcDisplayMetricsSdk30(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // These are the current window's bounds, which can be smaller than the physical display in
        // multi-window mode.
        val bounds = wm.getCurrentWindowMetrics().bounds
        val displayMetrics = DisplayMetrics()
        displayMetrics.widthPixels = bounds.width()
        displayMetrics.heightPixels = bounds.height()
        // Density is the configured dpi relative to the 160 dpi baseline.
        displayMetrics.density = context.getResources().getConfiguration().densityDpi.toFloat() / 160
        return displayMetrics
    }

    @SuppressLint("NewApi")
    private fun calcDisplayMetricsSdk34(context: Context): DisplayMetrics {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val windowMetrics = wm.getCurrentWindowMetrics()
    val bounds = windowMetrics.bounds

    val displayMetrics = DisplayMetrics()
    displayMetrics.widthPixels = bounds.width()
    displayMetrics.heightPixels = bounds.height()
    // WindowMetrics exposes density directly from API 34, so no dpi conversion is needed.
    displayMetrics.density = windowMetrics.density
    return displayMetrics
}

    private fun readCpuArchitecture(): String {
        val name = Os.uname()
        // Falls back to the primary ABI string when uname gives nothing.
        return if (name != null) name.machine else Build.CPU_ABI
    }

    private fun readPageSize(): Long {
        val pageSize = Os.sysconf(OsConstants._SC_PAGESIZE)
        // Fall back to 4096 when the page size can't be queried.
        return if (pageSize <= 0) 4096 else pageSize
    }

    private fun queryTicksPerSecond(): Long {
        val value = Os.sysconf(OsConstants._SC_CLK_TCK)
        // Falls back to 100 ticks per second when sysconf fails or returns zero.
        return if (value <= 0) 100 else value
    }
}
