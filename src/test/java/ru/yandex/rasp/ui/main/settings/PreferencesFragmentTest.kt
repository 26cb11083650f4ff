/*
 * Exercises the settings page of the main activity in four tests. The theme row and its info sheet
 * are checked, and the push switch must keep its off state in a new activity. The favourite-days
 * picker must write through to Prefs, and the express filter must survive a round of tab changes.
 * openSettings builds a fresh MainActivity, jumps the pager to the settings tab and waits for the
 * push switch, so each test starts from a laid-out page. Values are read back both from views and
 * from Prefs.
 */
package ru.yandex.rasp.ui.main.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class PreferencesFragmentTest {

    @Test
    fun theThemeRowFollowsTheSystemAndItsSheetSaysSo() {
        val main = openSettings()
        val theme = main.findViewById<View>(R.id.fragment_preference_app_theme)
        // The row shows exactly its title and its current value, in that order.
        assertEquals(listOf("Тема оформления", "Как в системе"), texts(theme))

        theme.performClick()
        // getLatestDialog may still be null while the sheet is being built, so the safe call keeps
        // the wait going.
        idleUntil(2) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.app_theme_info_title), sheet.findViewById<TextView>(R.id.appThemeInfoTitle).text.toString())
        sheet.findViewById<View>(R.id.appThemeInfoCloseBtn).performClick()
        // The close button must dismiss the sheet within the wait.
        idleUntil(2) { !sheet.isShowing }
    }

    @Test
    fun pushNotificationsSwitchedOffStayOffWhenTheSettingsOpenAgain() {
        val main = openSettings()
        val push = main.findViewById<SwitchCompat>(R.id.fragment_preference_show_push)
        // The switch starts on for a fresh app.
        assertTrue(push.isChecked)
        push.performClick()
        assertFalse(push.isChecked)

        // A second activity reads the stored value anew, so this checks what was saved, not the
        // first view's state.
        val again = openSettings().findViewById<SwitchCompat>(R.id.fragment_preference_show_push)
        idleUntil(1) { false }
        assertFalse(again.isChecked)
    }

    @Test
    fun favouriteDaysShowTheStoredTwoAndPlusAndMinusChangeThem() {
        val picker = openSettings().findViewById<View>(R.id.fragment_preference_favorite_days)
        val increment = picker.findViewById<View>(R.id.increment)
        val decrement = picker.findViewById<View>(R.id.decrement)
        // Texts read minus, value, plus, with 2 as the stored starting count.
        assertEquals(listOf("-", "2", "+"), texts(picker))
        assertTrue(increment.isEnabled && decrement.isEnabled)

        // From 2, one plus stores 3; two minuses then bring it to 1, which shows between the signs
        // and is stored.
        increment.performClick()
        assertEquals(3, Prefs.favoriteLoadingDays)
        decrement.performClick()
        decrement.performClick()
        assertEquals(listOf("-", "1", "+"), texts(picker))
        assertEquals(1, Prefs.favoriteLoadingDays)
        // At 1 the minus button is disabled, so 1 is the lowest value the picker allows.
        assertFalse(decrement.isEnabled)
    }

    @Test
    fun theExpressFilterKeepsAllTrainsAfterARoundOfTheTabs() {
        val main = openSettings()
        val pager = main.findViewById<ViewPager2>(R.id.activity_main_pager)
        val before = main.findViewById<View>(R.id.fragment_preference_filter)
        // The round visits search, favourites, timetable, search again, and ends back on settings,
        // idling after each move.
        for (tab in listOf(MainActivity.TAB_SEARCH, MainActivity.TAB_FAVORITES, MainActivity.TAB_TIMETABLE,
                MainActivity.TAB_SEARCH, MainActivity.TAB_SETTINGS)) {
            pager.setCurrentItem(tab, false)
            idleUntil(1) { false }
        }
        val express = main.findViewById<View>(R.id.fragment_preference_filter)
        // the settings page's views were made anew, from its saved state
        assertNotSame(before, express)
        // The stored filter stays ShowAllTrains, which the spinner shows at position 0.
        assertEquals("ShowAllTrains", Prefs.currentFilterByExpress)
        assertEquals(0, express.findViewById<AppCompatSpinner>(R.id.preference_spinner).selectedItemPosition)
    }

    private fun openSettings(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        // The push switch showing is the sign the settings page is laid out, so callers find its
        // views.
        idleUntil(5) { main.findViewById<View>(R.id.fragment_preference_show_push)?.isShown == true }
        return main
    }
}
