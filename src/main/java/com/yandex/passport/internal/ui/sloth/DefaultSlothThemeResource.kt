/*
 * Supplies the default theme colors for the web UI: a mutable resource id that starts as null,
 * plus fixed light and dark color resources.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.R
import com.yandex.passport.sloth.ui.dependencies.SlothThemeResource

@StabilityInferred(parameters = 0)
public class DefaultSlothThemeResource : SlothThemeResource {

    /**
     * A var with no initial value, so callers may assign it later.
     */
    public override var resourceId: Int? = null
    public override val lightThemeRes: Int = R.color.passport_roundabout_text_primary
    public override val darkThemeRes: Int = R.color.passport_roundabout_background
}
