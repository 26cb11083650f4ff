// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.core

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class SurfaceRequest(val resolution: Size) {

    var surface: Surface? = null
        private set

    fun provideSurface(surface: Surface, executor: Executor, resultListener: Consumer<Result>) {
        this.surface = surface
        // Reports success at once; CameraX reports only after the camera stops using the surface.
        executor.execute { resultListener.accept(Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface)) }
    }

    class Result(val resultCode: Int, val surface: Surface) {
        companion object {
            const val RESULT_SURFACE_USED_SUCCESSFULLY = 0
        }
    }
}
