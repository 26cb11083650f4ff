/*
 * Finds a travel card number among OCR text boxes and returns it with its rectangle mapped through
 * the configured rotation. recognize first tests each box alone against the card's number pattern;
 * only if none passes does it glue horizontally aligned boxes, left to right, until their joined
 * text matches. Both paths reduce the match to space-separated digit runs and reject numbers whose
 * digits begin with 8800 or 800. Gluing widens the first box's Rect in place, so the caller's
 * rectangles can change.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.graphics.Rect
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import kotlin.annotation.AnnotationRetention
import kotlin.math.min
import ru.yandex.rasp.ui.travelCards.TravelCard

class CardNumberRecognizer(
    travelCard: TravelCard,
    @Rotation private val rotationAngle: Int
) {
    companion object {
        @Retention(AnnotationRetention.RUNTIME)
        private annotation class Rotation
    }

    data class Size(
        val width: Int,
        val height: Int
    )

    data class CardBox(
        val number: String,
        val boxRect: Rect
    )

    /**
     * Fractions used by findGluedPair: a neighbour's height must differ by under 15% of the
     * current height, and its top by under 10% of the current top coordinate.
     */
    private val heightTolerance = 0.15
    private val topTolerance = 0.10

    /**
     * Must match the whole box text: optional leading non-digits, then the card pattern as group
     * 3, then optional trailing non-digits.
     */
    private val numberRegex = "((^\\D+)|^)(${travelCard.numberPattern})((\\D+$)|$)".toRegex()
    private val numberGroupIndex = 3
    private val nonDigitRegex = "\\D+".toRegex()
    private val excludedPrefixes = listOf("8800", "800")
    private val digitRegex = "\\d+".toRegex()

    private fun rotateRect(rect: Rect, size: Size): Rect {
        // Angles 2, 3 and 4 remap coordinates against the bitmap size, and any other value returns
        // the same Rect; for angle 3 with size 100x50, Rect(10, 5, 30, 15) becomes Rect(90, 45,
        // 70, 35), so left can exceed right.
        return when (rotationAngle) {
            2 -> Rect(
                rect.top,
                -rect.left + size.height,
                rect.bottom,
                -rect.right + size.height
            )
            3 -> Rect(
                -rect.left + size.width,
                -rect.top + size.height,
                -rect.right + size.width,
                -rect.bottom + size.height
            )
            4 -> Rect(
                -rect.top + size.width,
                rect.left,
                -rect.bottom + size.width,
                rect.right
            )
            else -> rect
        }
    }

    private fun findGluedPair(
        elements: List<CardBox>,
        startIndex: Int,
        element: CardBox
    ): Pair<CardBox, Int>? {
        val currentHeight = element.boxRect.let { Math.abs(it.top - it.bottom) }
        val top = element.boxRect.let { min(it.top, it.bottom) }

        val heightTolerance = currentHeight * heightTolerance
        // Scaled by the top coordinate itself, so top 200 allows 20 pixels but top 10 allows only
        // 1.
        val topTolerance = top * topTolerance

        // Takes the first box from startIndex on that lies wholly to the right with similar height
        // and top; the index is relative to the sublist, so startIndex is added back.
        val nextIndex = elements
            .subList(startIndex, elements.size)
            .indexOfFirst {
                val nHeight = it.boxRect.let { r -> Math.abs(r.top - r.bottom) }
                val nTop = it.boxRect.let { r -> min(r.top, r.bottom) }
                it.boxRect.left > element.boxRect.right &&
                Math.abs(nHeight - currentHeight) < heightTolerance &&
                Math.abs(nTop - top) < topTolerance
           }
            .takeIf { it != -1 } ?: return null

        val nextElement = elements[nextIndex + startIndex]

        // also returns the same Rect, which is stretched to the neighbour's right edge and to the
        // union of both vertical extents.
        val boxRect = element.boxRect.also {
            it.top = minOf(nextElement.boxRect.top, it.top)
            it.right = nextElement.boxRect.right
            it.bottom = maxOf(nextElement.boxRect.bottom, it.bottom)
        }

        return Pair(CardBox("${element.number} ${nextElement.number}", boxRect), nextIndex + startIndex)
    }

    /**
     * Returns true when the digits do not begin with 8800 or 800, and false when they do.
     */
    private fun startsWithExcludedPrefix(s: String): Boolean {
        val cleaned = s.replace(nonDigitRegex, "")
        if (excludedPrefixes.any { cleaned.startsWith(it) }) {
            return false
        }

        return true
    }

    private fun cleanNumber(value: String) = value.replace(nonDigitRegex, " ").trim()

    private fun findByPattern(cardBoxes: List<CardBox>, currentBitmapSize: Size): CardBox? {
        // When several boxes qualify, the last one in list order wins.
        return cardBoxes
            .mapNotNull {
                numberRegex.find(it.number)?.groupValues?.get(numberGroupIndex)?.let { matchedNumber ->
                    cleanNumber(matchedNumber)
                }?.takeIf { matchedNumber ->
                    matchedNumber.isNotBlank() && startsWithExcludedPrefix(matchedNumber)
                }?.let { matchedNumber ->
                    CardBox(matchedNumber, rotateRect(it.boxRect, currentBitmapSize))
                }
            }
            .lastOrNull()
    }

    @VisibleForTesting
    fun findByGluedBlocks(cardBoxes: List<CardBox>, currentBitmapSize: Size): CardBox? {
        val elements = cardBoxes.map {
            it.takeIf { it.number.contains(digitRegex) }?.let { CardBox(it.number, it.boxRect) }
        }.mapNotNull { it }
                .sortedBy { it.boxRect.left }

        // all possible pairs
        elements.forEachIndexed { i, element ->
            var pair =  findGluedPair(elements, i + 1, element)
            var nextMatch: MatchResult? = numberRegex.find(pair?.first?.number ?: "")

            // While the joined text fails the regex, the chain keeps growing with the next aligned
            // box after the last one joined, until it matches or no neighbour remains.
            while (pair != null && nextMatch == null) {
                pair = findGluedPair(elements, pair.second + 1, pair.first)
                nextMatch = numberRegex.find(pair?.first?.number ?: "")
            }

            if (pair != null && nextMatch != null) {
                val number = cleanNumber(nextMatch.groupValues[numberGroupIndex])
                if (number.isNotBlank() && startsWithExcludedPrefix(number)) {
                    // The first chain, by leftmost starting box, that yields an accepted number is
                    // returned.
                    return CardBox(number, rotateRect(pair.first.boxRect, currentBitmapSize))
                }
            }
        }

        return null
    }

    @WorkerThread
    fun recognize(cardBoxes: List<CardBox>, currentBitmapSize: Size): CardBox? =
        findByPattern(cardBoxes, currentBitmapSize) ?: findByGluedBlocks(cardBoxes, currentBitmapSize)
}
