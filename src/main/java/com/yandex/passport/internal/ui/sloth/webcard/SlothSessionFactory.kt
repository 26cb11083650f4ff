/*
 * Declares one operation that builds a SlothSession from given SlothParams.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams

interface SlothSessionFactory {
    fun createSession(slothParams: SlothParams): SlothSession
}
