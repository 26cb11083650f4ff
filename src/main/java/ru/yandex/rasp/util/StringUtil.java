package ru.yandex.rasp.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.yandex.rasp.App;

/**
 * String helpers. The getString methods read the application's resources, so they work only after
 * App.onCreate has run.
 */
public abstract class StringUtil {

    private static final String CURRENCY_RUR = "RUR";

    @NonNull
    public static String getString(@StringRes int resId) {
        return App.getInstance().getString(resId);
    }

    @NonNull
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return App.getInstance().getString(resId, formatArgs);
    }

    @NonNull
    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * Whole prices go without a fraction ("150 ₽"), others with two digits ("150,50 ₽"). Roubles
     * ("RUR" or "RUB") get the rouble sign; any other currency keeps its code.
     */
    @NonNull
    public static String formatPrice(double price, @Nullable String currency) {
        DecimalFormat format = new DecimalFormat(price % 1 == 0 ? "#,##0" : "#,##0.00",
                DecimalFormatSymbols.getInstance(new Locale("ru")));
        String value = format.format(price);
        if (currency == null || CURRENCY_RUR.equals(currency) || "RUB".equals(currency)) {
            return value + " ₽";
        }
        return value + " " + currency;
    }

    @NonNull
    /**
     * A null price is shown as zero.
     */
    public static String formatPrice(@Nullable java.math.BigDecimal price, @Nullable String currency) {
        return formatPrice(price != null ? price.doubleValue() : 0, currency);
    }

    public static String formatPrice(double price) {
        return formatPrice(price, CURRENCY_RUR);
    }

    /**
     * Trims the title and writes its first letter in upper case.
     */
    @NonNull
    public static String formatTitle(@Nullable String title) {
        return capitalize(title == null ? "" : title.trim());
    }

    @NonNull
    public static String formatTariffTitle(@Nullable String title) {
        return formatTitle(title);
    }

    @NonNull
    public static String capitalize(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Collapses runs of white space, non-breaking spaces included, into one space and trims the
     * ends.
     */
    @NonNull
    public static String normalizeText(@Nullable String text) {
        if (text == null) {
            return "";
        }
        return text.replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(@Nullable String text) {
        return !TextUtils.isEmpty(text) && isDigitsOnly(text);
    }

    public static boolean isDigitsOnly(@Nullable CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsNonDigits(@Nullable String text) {
        return text != null && !isDigitsOnly(text);
    }

    @NonNull
    public static String nullToEmpty(@Nullable String text) {
        return text == null ? "" : text;
    }

    @NonNull
    public static String getStackTrace(@NonNull Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The throwable's class and message followed by its stack trace.
     */
    @NonNull
    public static String throwableToString(@Nullable Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return throwable + "\n" + getStackTrace(throwable);
    }

    /**
     * True for a whole date written dd.MM.yyyy, e.g. "01.02.1990"; the day and month must exist.
     */
    public static boolean isDate(@Nullable String text) {
        if (text == null || !text.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
            return false;
        }
        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}
