// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.util.Size

class Preview private constructor(val targetResolution: Size?) : UseCase() {

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        // Asks for a surface at once, even unbound; CameraX asks only after binding to a camera.
        provider?.onSurfaceRequested(SurfaceRequest(targetResolution ?: Size(640, 480)))
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    class Builder {
        private var targetResolution: Size? = null

        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }

        fun build() = Preview(targetResolution)
    }
}
