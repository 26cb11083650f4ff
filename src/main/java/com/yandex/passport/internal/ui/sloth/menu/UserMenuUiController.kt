/*
 * Drives the user menu's zero page: showError shows it with an error image, a message chosen by
 * connection state and a visible back button, while showZeroPage shows it with that button hidden.
 * Both set the button's text from the string repository, pass the callback to it and return it so
 * the caller can use it further.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.view.View
import android.widget.Button
import com.evraro.visum.c
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import com.yandex.passport.sloth.ui.string.setSlothString

internal class UserMenuUiController(
    val ui: UserMenuActivityUi,
    private val stringRepository: SlothStringRepository,
) {
    fun showError(isLostConnection: Boolean, buttonCallback: () -> Unit): Button = ui.zeroPageUi.run {
        root.visibility = View.VISIBLE
        progress.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        // True picks the lost-connection text and false the generic unexpected-error text.
        errorMessage.setSlothString(
            stringRepository.getString(
                if (isLostConnection) SlothString.ERROR_CONNECTION_LOST else SlothString.ERROR_UNEXPECTED
            )
        )
        buttonBack.visibility = View.VISIBLE
        buttonBack.setSlothString(stringRepository.getString(SlothString.BACK_BUTTON))
        buttonBack.c { buttonCallback() }
        buttonBack
    }

    fun showZeroPage(buttonCallback: () -> Unit): Button = ui.zeroPageUi.run {
        root.visibility = View.VISIBLE
        // Unlike showError, progress, error image and message visibility are left as they were.
        buttonBack.visibility = View.GONE
        buttonBack.setSlothString(stringRepository.getString(SlothString.BACK_BUTTON))
        buttonBack.c { buttonCallback() }
        buttonBack
    }
}
