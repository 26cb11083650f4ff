/*
 * Takes a photo automatically when the phone is held still. Rotation-vector sensor events become
 * quaternions, and each one is compared with the previous sample. While the device stays still a
 * ring fills over 2 s; if the device is still when the fill ends, the camera capture runs and the
 * ring resets. Motion during the countdown rewinds the ring. start and stop register and
 * unregister the sensor listener, and the ring's visibility doubles as the on/off state read by
 * toggleAutoShot. When the experiment flag is off, the views are hidden and start and stop do
 * nothing.
 */
package com.yandex.imagesearch.preview

import android.animation.ValueAnimator
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.ImageView
import com.yandex.alicekit.core.experiments.ExperimentConfig
import com.yandex.alicekit.core.utils.KLog
import com.yandex.alicekit.core.utils.Log
import com.yandex.imagesearch.ImageSearchActivity
import com.yandex.imagesearch.ImageSearchActivityScope
import com.yandex.imagesearch.ImageSearchFlags
import com.yandex.imagesearch.R
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger
import javax.inject.Inject

@ImageSearchActivityScope
internal class AutoShotController @Inject constructor(
        private val activity: ImageSearchActivity,
        private val cameraPreview: CameraPreviewController,
        private val experimentConfig: ExperimentConfig,
        private val logger: ImageSearchInternalLogger
) {

    private var circleView = activity.findViewById<AutoShotCircleView>(R.id.image_auto_shot_progress)
    private val buttonView = activity.findViewById<ImageView>(R.id.image_auto_shot_button)
    private val sensorManager: SensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    /**
     * One animator serves both filling and rewinding. Its isRunning state decides when a capture
     * fires.
     */
    private var progressAnimator = ValueAnimator.ofFloat()

    /**
     * These are scratch buffers reused on every event. previousQuaternion is inverted in place
     * each time and then overwritten with the current sample.
     */
    private var rotationQuaternion = FloatArray(4)
    private var previousQuaternion = FloatArray(4)
    private var deltaQuaternion = FloatArray(4)

    /**
     * Holds the nanosecond sensor timestamp of the last capture. Because it starts at 0, the 2 s
     * gap check passes once timestamps exceed 2e9 ns.
     */
    private var lastCaptureTime = 0L
    private var stillStartTime = Long.MAX_VALUE

    /**
     * Starts at 0, the value of SENSOR_STATUS_UNRELIABLE, so rotation events are dropped until
     * onAccuracyChanged reports a different status.
     */
    private var accuracy = 0

    private var isFeatureEnabled = experimentConfig.getBooleanValue(ImageSearchFlags.autoShotFlag)

    private var captureCallback: () -> Unit = { cameraPreview.takePicture() }

    /**
     * Given to registerListener in microseconds: 16000 µs is about 62 samples per second.
     */
    private val samplingPeriod = 16000
    /**
     * Limits the length of the vector part of the rotation between two samples. For a unit
     * quaternion that length is sin(θ/2), so 0.001 allows about 0.11 degrees of turn per sample.
     */
    private val stillnessThreshold = 0.001
    private val holdSeconds = 2
    private val animationDuration = 2000L


    init {
        if (!isFeatureEnabled) {
            circleView.visibility = View.GONE
            buttonView.visibility = View.GONE
        } else {
            buttonView.setColorFilter(activity.resources.getColor(R.color.auto_shot_button_color_enabled))
        }
    }

    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, sensorAccuracy: Int) {
            if (accuracy != sensorAccuracy) {
                accuracy = sensorAccuracy
            }
        }
        override fun onSensorChanged(event: SensorEvent) {
            if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return
            }
            if (event.sensor == rotationSensor) {
                processRotation(event)
            }
        }
    }

    private var countdownActive = false

    /**
     * Finds the rotation since the last sample as inverse(previous) × current, decides from it
     * whether the device is still, and then drives the countdown state machine.
     */
    private fun processRotation(event: SensorEvent) {
        SensorManager.getQuaternionFromVector(rotationQuaternion, event.values)

        normalizeQuaternion(rotationQuaternion)
        invertQuaternion(previousQuaternion)
        multiplyQuaternions(previousQuaternion, rotationQuaternion, deltaQuaternion)

        // Subtracting the square of element 3, which is treated as the scalar part, leaves the
        // squared vector part. On the first event previousQuaternion is all zeros, so inversion is
        // skipped, the product is zero and the sample counts as still.
        val isStill = Math.sqrt((squaredNorm(deltaQuaternion) - deltaQuaternion[3] * deltaQuaternion[3]).toDouble()) < stillnessThreshold
        val timeStamp = event.timestamp

        // Timestamps are in nanoseconds, so holdSeconds * 1E9 requires 2 s since the last capture
        // before a countdown can start.
        if (isStill && (timeStamp - lastCaptureTime).toDouble() > holdSeconds.toDouble() * 1E9) {
            // Still, and enough time has passed since the last capture
            if (!countdownActive) {
                stillStartTime = timeStamp
                countdownActive = true
                showCircle()
                startFillAnimation()
            }
            // Right after startFillAnimation the animator is running, so capture waits for a still
            // event that arrives after the 2000 ms fill ends. That event takes the picture, then
            // the ring is cleared and shown empty again.
            if (progressAnimator != null && !progressAnimator.isRunning) {
                logger.logEvent("IMAGE_SEARCH_AUTO_SHOT_CAPTURE")
                captureCallback()
                lastCaptureTime = event.timestamp
                resetCircle()
                clearStillState()
                showCircle()
            }
        }
        else if (countdownActive) {
            //Interupted stillness
            startRewindAnimation()
            // The ring keeps its rewinding angle. If stillness returns, startFillAnimation resumes
            // from there, for example going from 180 to 360 in 2000 ms.
            clearStillState()
        }

        // Stores the normalized current sample so the next event measures rotation relative to it.
        for (i in 0..3) {
            previousQuaternion[i] = rotationQuaternion[i]
        }
    }

    /**
     * Computes the conjugate divided by the squared norm, with element 3 as the scalar part. For
     * the normalized samples stored here the norm is 1, so this is just the conjugate. An all-zero
     * array is left unchanged.
     */
    private fun invertQuaternion(a: FloatArray) {
        val norm = squaredNorm(a)
        if (norm > 0.0f) {  // avoid zero-division
            val invNorm = 1.0f / norm
            a[0] *= -invNorm
            a[1] *= -invNorm
            a[2] *= -invNorm
            a[3] *= invNorm
        }
    }

    /**
     * Computes the quaternion product a·b into ab, with elements 0..2 as the vector part and 3 as
     * the scalar. The inputs are copied to locals first, so ab may be the same array as a or b.
     */
    private fun multiplyQuaternions(a: FloatArray, b: FloatArray, ab: FloatArray) {

        val ax = a[0]
        val ay = a[1]
        val az = a[2]
        val aw = a[3]
        val bx = b[0]
        val by = b[1]
        val bz = b[2]
        val bw = b[3]

        ab[0] = ax * bw + ay * bz - az * by + aw * bx
        ab[1] = -ax * bz + ay * bw + az * bx + aw * by
        ab[2] = ax * by - ay * bx + az * bw + aw * bz
        ab[3] = -ax * bx - ay * by - az * bz + aw * bw
    }

    private fun squaredNorm(a: FloatArray): Float {
        var result = 0f
        for (i in 0..3) {
            result += a[i] * a[i]
        }
        return result
    }

    private fun normalizeQuaternion(values: FloatArray) {
        // Scales to unit length by multiplying each element by 1/sqrt of the squared norm.
        val norm = 1.0f / Math.sqrt(squaredNorm(values).toDouble()).toFloat()
        for (i in values.indices) {
            values[i] *= norm
        }
    }

    /**
     * Fills from the current angle to 360 and redraws the ring on each frame. The duration stays
     * 2000 ms however far the ring has already filled.
     */
    private fun startFillAnimation() {
        progressAnimator.apply {
            setFloatValues(circleView.angle, 360f)
            duration = animationDuration
            addUpdateListener { animation ->
                circleView.angle = animation.animatedValue as Float
                circleView.invalidate()
            }
        }.start()
    }

    /**
     * Cancels any running fill or rewind and drops its update listeners before zeroing and hiding
     * the ring, so no later frame rewrites the angle.
     */
    private fun resetCircle() {
        progressAnimator?.run {
            cancel()
            removeAllUpdateListeners()
        }
        circleView.angle = 0f
        circleView.visibility = View.GONE
    }

    /**
     * Ends the countdown. The next still event past the 2 s gap starts a new one.
     */
    private fun clearStillState() {
        countdownActive = false
        stillStartTime = Long.MAX_VALUE
    }

    /**
     * Animates from the current angle back to 0 over 2000 ms. The ring stays visible.
     */
    private fun startRewindAnimation() {
        progressAnimator.apply {
            setFloatValues(circleView.angle, 0f)
            duration = animationDuration
            addUpdateListener { animation ->
                circleView.angle = animation.animatedValue as Float
                circleView.invalidate()
            }
        }.start()

    }

    private fun showCircle() {
        circleView.visibility = View.VISIBLE
    }

    /**
     * Uses the ring's visibility as the on/off state, because start shows the ring and stop hides
     * it.
     */
    fun toggleAutoShot() {
        if (circleView.visibility == View.VISIBLE) {
            stop()
            buttonView.setColorFilter(activity.resources.getColor(R.color.auto_shot_button_color_disabled))
        } else {
            buttonView.setColorFilter(activity.resources.getColor(R.color.auto_shot_button_color_enabled))
            start()
        }
    }

    /**
     * Does nothing when the flag is off or the device has no rotation-vector sensor. In the latter
     * case it only logs a warning.
     */
    fun start() {
        if (!isFeatureEnabled) {
            return
        }
        if (rotationSensor == null) {
            if (Log.isEnabled()) {
                KLog.print(android.util.Log.WARN, TAG, "Rotation vector sensor not available; will not provide orientation data.")
            }
            return
        }
        sensorManager.registerListener(sensorListener, rotationSensor, samplingPeriod)
        showCircle()
    }

    /**
     * Unregisters the listener, then clears the ring and countdown so that a later start begins
     * from an empty ring.
     */
    fun stop() {
        if (!isFeatureEnabled) {
            return
        }
        sensorManager.unregisterListener(sensorListener)
        resetCircle()
        clearStillState()
    }

    companion object {
        private const val TAG = "AutoShotController"
    }
}
