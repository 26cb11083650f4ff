/*
 * Value object holding a class name, a JSON string and a date, with equality and hashing over all
 * three fields. The fields are set only in the constructor.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;

import java.util.Date;

public class HistoryRecord {
    @NonNull
    private String className;
    @NonNull
    private String json;
    @NonNull
    private Date date;

    public HistoryRecord(@NonNull final String className, @NonNull final String json,
                  @NonNull final Date date) {

        this.className = className;
        this.json = json;
        this.date = date;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain HistoryRecord, even when all three fields match.
        if (o == null || getClass() != o.getClass()) return false;

        HistoryRecord record = (HistoryRecord) o;

        if (!className.equals(record.className)) return false;
        if (!json.equals(record.json)) return false;
        return date.equals(record.date);

    }

    @NonNull
    public String getClassName() {
        return className;
    }

    @NonNull
    public Date getDate() {
        return date;
    }

    @NonNull
    public String getJson() {
        return json;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal records always produce equal hash codes.
        // Each step multiplies the running result by 31 before adding the next field's hash.
        int result = className.hashCode();
        result = 31 * result + json.hashCode();
        result = 31 * result + date.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HistoryRecord{" +
                "className='" + className + '\'' +
                ", json='" + json + '\'' +
                ", date=" + date +
                '}';
    }
}
