/*
 * Holds a View only through a weak reference, so this wrapper leaves the view collectable.
 */
package flex.animation.player

import android.view.View
import java.lang.ref.WeakReference

class AnimatableView(view: View) {

    private val viewRef: WeakReference<View> = WeakReference(view)

}
