/*
 * Offers inline domain completion for a login field. After each edit, the text past the typed part
 * is replaced by a domain from a fixed list and marked with a ForegroundColorSpan. The span's
 * start separates what the user typed from the suggestion: afterTextChanged rebuilds the
 * suggestion from that point, and onSpanChanged keeps the cursor from passing it.
 */
package com.yandex.passport.internal.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

public class DomainAutoCompleteLoginFieldWatcher implements TextWatcher, SpanWatcher {

    /**
     * Re-entry guards: each callback edits the text it watches, so its own edit fires it again,
     * and the flag makes that nested call return at once.
     */
    private boolean isUpdatingText = false;
    private boolean isUpdatingSpan = false;

    private final String[] domains;
    private final int highlightColor;

    public DomainAutoCompleteLoginFieldWatcher(String[] domains, int highlightColor) {
        this.domains = domains;
        this.highlightColor = highlightColor;
    }

    /**
     * Returns where the first ForegroundColorSpan starts, or the text length when there is none,
     * so text without a highlight counts entirely as typed.
     */
    private int getColorSpanStart(Spannable source) {
        final ForegroundColorSpan[] colorSpans = source.getSpans(0, source.length(), ForegroundColorSpan.class);
        return (colorSpans != null) && (colorSpans.length > 0)
                ? source.getSpanStart(colorSpans[0])
                : source.length();
    }

    public void removeColorSpan(Spannable source) {
        ForegroundColorSpan[] colorSpans = source.getSpans(0, source.length(), ForegroundColorSpan.class);
        if (colorSpans.length > 0) {
            source.removeSpan(colorSpans[0]);
        }
    }

    /**
     * Returns the first domain, in array order, that starts with the typed fragment, or null when
     * none does.
     */
    private String findDomainCompletion(String eDomain) {
        for (String d : domains) {
            if (d.startsWith(eDomain)) {
                return d;
            }
        }
        return null;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (isUpdatingSpan) {
            return;
        }
        // Only the two selection markers are handled; the flag stays set across setSpan below, so
        // the callback that call fires returns at once.
        isUpdatingSpan = (what == Selection.SELECTION_START) || (what == Selection.SELECTION_END);

        if (isUpdatingSpan) {
            // Keep the cursor from moving into the highlighted domain completion
            int colorSpanStart = getColorSpanStart(text);
            if (colorSpanStart < nstart) {
                text.setSpan(what, colorSpanStart, colorSpanStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            isUpdatingSpan = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isUpdatingText) {
            return;
        }
        isUpdatingText = true;

        int colorSpanStart = getColorSpanStart(s);
        if (colorSpanStart == 0) {
            if (s.length() > 0) {
                s.clear();
            }
            isUpdatingText = false;
            return;
        }

        // Drop the previous completion and suggest a domain for the typed part
        s.delete(colorSpanStart, s.length());
        // Without an @, one is appended, so the completion always follows the login.
        int login = TextUtils.indexOf(s, "@");
        if (login < 0) {
            s.append("@");
            login = s.length() - 1;
        }

        int domain = login + 1;
        if ((domain > 0) && (colorSpanStart > domain)) {
            String eDomain = TextUtils.substring(s, domain, colorSpanStart);
            String comp = findDomainCompletion(eDomain);
            if (comp != null) {
                s.replace(domain, s.length(), comp);
            }
        } else {
            // No domain typed yet, so the first list entry is suggested; this branch needs a
            // non-empty domains array.
            s.append(domains[0]);
        }

        // An existing span is reused and moved by setSpan, so repeated edits do not stack new
        // highlight spans.
        ForegroundColorSpan[] colorSpans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        ForegroundColorSpan colorSpan = ((colorSpans != null) && (colorSpans.length > 0))
                ? colorSpans[0]
                : new ForegroundColorSpan(highlightColor);
        s.setSpan(colorSpan, colorSpanStart, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        isUpdatingText = false;
    }
}
