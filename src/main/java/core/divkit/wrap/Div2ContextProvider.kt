/*
 * Declares how a Div2Context is obtained for an Android context and lifecycle owner.
 */
package core.divkit.wrap

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.Div2Context

interface Div2ContextProvider {

    fun provide(context: Context, lifecycleOwner: LifecycleOwner): Div2Context
}
