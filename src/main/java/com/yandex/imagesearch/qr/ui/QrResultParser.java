/*
 * Parses a raw barcode with zxing's standard parsers. Only when those produce a plain-text result
 * does it retry with the local parsers in array order, taking the first non-null result. The
 * single local parser recognizes text made only of phone numbers and turns it into a telephone
 * result.
 */
package com.yandex.imagesearch.qr.ui;

import android.util.Patterns;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TextParsedResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QrResultParser {

    private static final ResultParser[] parsers = {
            new TelResultParser()
    };

    ParsedResult parse(Result rawResult) {
        ParsedResult result = ResultParser.parseResult(rawResult);
        if (result instanceof TextParsedResult) {
            for (ResultParser parser : parsers) {
                ParsedResult parsed = parser.parse(rawResult);
                if (parsed != null) {
                    result = parsed;
                    break;
                }
            }
        }
        return result;
    }

    private static class TelResultParser extends ResultParser {

        /**
         * Matches one or more phone numbers, each optionally followed by a comma or a newline.
         */
        private static final Pattern phonePattern = Pattern.compile("(" + Patterns.PHONE + "[,\n]?)+");

        private String extractPhone(String text) {
            // Spaces and carriage returns are removed before matching, so "+1 212 555 0100"
            // becomes "+12125550100". matches requires the whole string to fit, so any other text
            // yields "".
            text = text.replace(" ", "");
            text = text.replace("\r", "");
            Matcher matcher = phonePattern.matcher(text);
            if (matcher.matches()) {
                return matcher.group(0);
            }
            return "";
        }

        @Override
        public ParsedResult parse(Result rawResult) {
            String phone = extractPhone(rawResult.getText());
            if (!phone.isEmpty()) {
                // The title is null, and the URI is "tel:" plus the stripped text, including any
                // separators between several numbers.
                return new TelParsedResult(phone, "tel:" + phone, null);
            }
            return null;
        }
    }
}
