// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.util.Size
import java.util.concurrent.Executor

class ImageAnalysis private constructor(
    val targetRotation: Int,
    private val targetResolution: Size?,
    val backpressureStrategy: Int
) : UseCase() {

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    /** The size of the frames handed to the analyzer; known once the use case is bound. */
    var attachedSurfaceResolution: Size? = null
        internal set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        executor = null
        analyzer = null
    }

    internal fun resolution(): Size = targetResolution ?: Size(640, 480)

    /** Hands the frame to the analyzer on its executor; false when no analyzer is set. */
    internal fun deliver(frame: ImageProxy): Boolean {
        val currentExecutor = executor ?: return false
        val currentAnalyzer = analyzer ?: return false
        currentExecutor.execute { currentAnalyzer.analyze(frame) }
        return true
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var targetRotation = 0
        private var targetResolution: Size? = null
        private var backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST

        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }

        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }

        fun setBackpressureStrategy(strategy: Int) = apply { backpressureStrategy = strategy }

        fun build() = ImageAnalysis(targetRotation, targetResolution, backpressureStrategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
