/*
 * Builds 32-digit ids from 18 random digits, then the first 7 digits of the current milliseconds
 * padded to 14, then 7 more random digits.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Random;

public class RandomGenerator implements IdGenerator {

    @NonNull
    private String randomDigits(Random randomGenerator, int digits) {
        // nextInt(Integer.MAX_VALUE) has at most 10 digits, so padding to 10 and keeping the tail
        // works for digits up to 10. For 123456 and digits 3, the padded string is "0000123456"
        // and the result is "456".
        String maxValue = String.format(Locale.US, "%010d", randomGenerator.nextInt(Integer.MAX_VALUE));
        int beginIndex = maxValue.length() - digits;
        return maxValue.substring(beginIndex);
    }

    @NonNull
    @Override
    public String generateId() {
        Random source = new Random();
        StringBuilder result = new StringBuilder(32);
        for (int i = 0; i < 6; i++) {
            result.append(randomDigits(source, 3));
        }
        result.append(String.format(Locale.US, "%014d", System.currentTimeMillis()), 0, 7);
        result.append(randomDigits(source, 7));
        return result.toString();
    }
}
