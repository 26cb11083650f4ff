/*
 * Holds one identity document from an Aeroexpress user response. Issuer, country, type, series and
 * the optional number are fixed at construction, while date, comment and code are set afterwards
 * through setters. The date arrives as text and is parsed when it is set, so getDate returns a
 * Date rather than the raw string.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import ru.yandex.rasp.util.TimeUtil;

public class DocumentResponse {
    @Nullable
    private Date date;
    @Nullable
    private String comment;
    @NonNull
    private final String issuer;
    @NonNull
    private final String country;
    @NonNull
    private final String type;
    @NonNull
    private final String series;
    @Nullable
    private final String number;
    @NonNull
    private String code;

    public DocumentResponse(@Nullable String number, @NonNull String series, @NonNull String type, @NonNull String country, @NonNull String issuer) {
        this.number = number;
        this.series = series;
        this.type = type;
        this.country = country;
        this.issuer = issuer;
    }

    @Nullable
    public Date getDate() {
        return date;
    }

    /**
     * A null string clears the date without calling the parser. Any other text is parsed with the
     * yyyy-MM-dd pattern (four-digit year, then month, then day), and whatever parseDate returns
     * is stored.
     */
    public void setDate(@Nullable String date) {
        this.date = date != null ? TimeUtil.Locale.parseDate(date, "yyyy-MM-dd") : null;
    }

    @NonNull
    public String getSeries() {
        return series;
    }

    public void setComment(@Nullable String comment) {
        this.comment = comment;
    }

    @NonNull
    public String getComment() {
        return comment;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getNumber() {
        return number;
    }

    @NonNull
    public String getIssuer() {
        return issuer;
    }

    @NonNull
    public String getCountry() {
        return country;
    }
}
