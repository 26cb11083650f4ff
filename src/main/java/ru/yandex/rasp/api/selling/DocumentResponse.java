/*
 * Holds a passenger's identity document. Name parts, document type and number are fixed in the
 * constructor, while title, gender and birth date are filled afterwards through setters. The birth
 * date arrives as text and is stored as a parsed Date.
 */
package ru.yandex.rasp.api.selling;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import ru.yandex.rasp.util.TimeUtil;

public class DocumentResponse {
    @Nullable
    private final String middleName;
    @NonNull
    private final String firstName;
    @NonNull
    private final String lastName;
    @NonNull
    private final String type;
    @NonNull
    private final String number;

    @NonNull
    private String title;

    @Nullable
    private String gender;
    @Nullable
    private Date birthDate;

    public DocumentResponse(String middleName,
                            String firstName,
                            String lastName,
                            String type,
                            String number) {
        this.middleName = middleName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.type = type;
        this.number = number;
    }

    public void setBirthDate(String dateString) {
        // A null string leaves birthDate null; any other string is parsed with the pattern
        // yyyy-MM-dd, so "1990-05-17" gives 17 May 1990.
        birthDate = dateString == null ? null : TimeUtil.Locale.parseDate(dateString, "yyyy-MM-dd");
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
