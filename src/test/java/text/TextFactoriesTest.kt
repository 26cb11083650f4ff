/*
 * Checks two text factories: the bullet span keeps the gap, colour and radius it is given and is
 * the only span on the text, and the Locale.US digits listener drops non-digit characters.
 */
package text

import android.text.SpannableString
import android.text.Spanned
import text.input.DigitsKeyListenerFactory
import text.style.BulletSpanFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TextFactoriesTest {

    @Test
    fun bulletSpanCarriesItsGapColourAndRadius() {
        // The literal is a Long above Int.MAX_VALUE, so toInt() turns it into the negative Int
        // that colours use.
        val span = BulletSpanFactory.createBulletSpan(12, 0xFF00FF00.toInt(), 5)
        val text = SpannableString("item")
        text.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        assertEquals(12, span.gapWidth)
        assertEquals(0xFF00FF00.toInt(), span.color)
        assertEquals(5, span.bulletRadius)
        // getSpans with Any returns every span on the text, and single() fails on none or on more
        // than one.
        assertEquals(span, text.getSpans(0, text.length, Any::class.java).single())
    }

    @Test
    fun digitsListenerKeepsOnlyTheLocaleDigits() {
        val listener = DigitsKeyListenerFactory.createDigitsKeyListener(Locale.US)
        val source = "12a3"
        val filtered = listener.filter(source, 0, source.length, SpannableString(""), 0, 0)
        assertEquals("123", filtered.toString())
    }
}
