/*
 * An AssertionError that carries expected and actual strings and builds its message on demand.
 * Each getMessage call makes a fresh ComparisonCompactor with 20 characters of context. The
 * compactor finds the shared prefix, then the shared suffix, brackets the differing middle of each
 * value, and passes the message and both values to Assert.format.
 */
package com.yandex.alicekit.core.utils;

public class ComparisonFailure extends AssertionError {
    private static final long serialVersionUID = 1L;
    private String mExpected;
    private String mActual;

    public ComparisonFailure(String message, String expected, String actual) {
        super(message);
        mExpected = expected;
        mActual = actual;
    }

    public String getActual() {
        return mActual;
    }

    public String getExpected() {
        return mExpected;
    }

    @Override
    public String getMessage() {
        return new ComparisonCompactor(20, mExpected, mActual).compact(super.getMessage());
    }

    /**
     * Shortens expected and actual values to their differing part plus some surrounding context.
     */
    private static class ComparisonCompactor {

        private int contextLength;
        private String expected;
        private String actual;
        private int prefixLength;
        /**
         * Holds one more than the number of shared trailing characters; the +1 terms in
         * compactString and compactSuffix undo that offset.
         */
        private int suffixLength;

        public ComparisonCompactor(int contextLength, String expected, String actual) {
            this.contextLength = contextLength;
            this.expected = expected;
            this.actual = actual;
        }

        private String compact(String message) {
            // Null or equal values are passed through whole, since there is no differing part to
            // bracket; findCommonPrefix must run first because the suffix loop stops at
            // prefixLength.
            if (expected == null || actual == null || areEqual()) {
                return Assert.format(message, expected, actual);
            } else {
                findCommonPrefix();
                findCommonSuffix();
                String expected = compactString(this.expected);
                String actual = compactString(this.actual);
                return Assert.format(message, expected, actual);
            }
        }

        private boolean areEqual() {
            return expected.equals(actual);
        }

        private String compactPrefix() {
            String head = prefixLength > contextLength ? "..." : "";
            // Keeps at most contextLength characters before the difference and prefixes "..." when
            // more were dropped; reading from expected is enough because the prefix is identical
            // in both.
            int start = Math.max(0, prefixLength - contextLength);
            int end = prefixLength;
            return head + expected.substring(start, end);
        }

        private String compactString(String source) {
            // Example: expected "abcxdef" and actual "abcydef" give prefixLength 3 and
            // suffixLength 4, so the middle is substring(3, 4) = "x" and the result is
            // "abc[x]def".
            String result = "[" + source.substring(prefixLength, source.length() - suffixLength + 1) + "]";
            if (prefixLength > 0) {
                result = compactPrefix() + result;
            }
            if (suffixLength > 0) {
                result += compactSuffix();
            }
            return result;
        }

        private String compactSuffix() {
            // Takes up to contextLength shared characters after the difference and appends "..."
            // only when more than contextLength remain.
            int end = Math.min(expected.length() - suffixLength + 1 + contextLength, expected.length());
            String temp = expected.substring(expected.length() - suffixLength + 1, end);
            return temp + (expected.length() - suffixLength + 1 < expected.length() - contextLength
                    ? "..." : "");
        }

        private void findCommonPrefix() {
            prefixLength = 0;
            int end = Math.min(expected.length(), actual.length());
            for (; prefixLength < end; prefixLength++) {
                if (expected.charAt(prefixLength) != actual.charAt(prefixLength)) {
                    break;
                }
            }
        }

        private void findCommonSuffix() {
            int expectedSuffix = expected.length() - 1;
            int actualSuffix = actual.length() - 1;
            // Both indices move back together and never enter the shared prefix: for "ab" versus
            // "abb" the loop stops at once, suffixLength is 1, and the values compact to "ab[]"
            // and "ab[b]".
            for (; (actualSuffix >= prefixLength) && (expectedSuffix >= prefixLength); actualSuffix--,
                    expectedSuffix--) {
                if (expected.charAt(expectedSuffix) != actual.charAt(actualSuffix)) {
                    break;
                }
            }
            suffixLength = expected.length() - expectedSuffix;
        }

    }
}
