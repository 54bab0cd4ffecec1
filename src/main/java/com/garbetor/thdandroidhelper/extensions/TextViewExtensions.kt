/*
 * Font, text size and bold or italic helpers for TextView, including bolding ranges of a string
 * with spans. The three partialBold overloads chain: the substring overload finds matches and
 * passes them as inclusive index pairs to the list overload, which turns each pair into the
 * exclusive end that setSpan expects.
 */
package com.garbetor.thdandroidhelper.extensions

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

fun TextView.resolveFont(font: Int) = ResourcesCompat.getFont(context, font)

/**
 * The size is applied in pixels, not sp.
 */
fun TextView.updateTextSize(size: Float) = this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

fun TextView.bold() = this.setTypeface(this.typeface, Typeface.BOLD)

/**
 * Both positions are inclusive, so the end is shifted by one for setSpan's exclusive end: start 0
 * and end 3 bold the first four characters.
 */
fun TextView.partialBold(string: String, startPositionInclusive: Int, endPositionInclusive: Int) {
    val boldSpannable = SpannableString(string)
    boldSpannable.setSpan(
        StyleSpan(Typeface.BOLD),
        startPositionInclusive,
        endPositionInclusive + 1,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    this.text = boldSpannable
}

fun TextView.partialBold(string: String, positionPairs: List<Pair<Int, Int>>?) {
    when {
        // A null or empty list shows the plain string with no spans.
        positionPairs.isNullOrEmpty() -> {
            this.text = string
            return
        }
        else -> {
            val boldSpannable = SpannableString(string)

            positionPairs.forEach { positionPair ->
                val startPosition = positionPair.first
                val endPosition = positionPair.second + 1
                boldSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startPosition,
                    endPosition,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            this.text = boldSpannable
        }
    }
}

/**
 * Matching ignores case, and the search resumes just after each match, so matches never overlap;
 * for "abcABC" and "bc" the pairs are (1,2) and (4,5).
 */
fun TextView.partialBold(string: String, boldString: String) {
    when {
        boldString.isEmpty() -> {
            this.text = string
            return
        }
        else -> {
            var startCursor = 0
            val boldIndexPairs = mutableListOf<Pair<Int, Int>>()
            while (startCursor < string.length) {
                val index = string.indexOf(boldString, startCursor,true)
                if(index < 0) break

                val endPosition = index + boldString.length - 1
                boldIndexPairs.add(Pair(index, endPosition))
                startCursor = endPosition + 1
            }
            partialBold(string, boldIndexPairs)
        }
    }
}

/**
 * The active and inactive tab styles use the same font resource and differ only in bold versus
 * normal style.
 */
fun TextView.applyActiveTabStyle(font: Int) {
    this.setTypeface(this.resolveFont(font), Typeface.BOLD)
}

fun TextView.applyInactiveTabStyle(font: Int) {
    this.setTypeface(this.resolveFont(font), Typeface.NORMAL)
}

fun TextView.italic() = this.setTypeface(this.typeface, Typeface.ITALIC)

fun TextView.boldItalic() = this.setTypeface(this.typeface, Typeface.BOLD_ITALIC)
