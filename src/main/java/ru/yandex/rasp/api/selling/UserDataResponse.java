/*
 * Collects a user's profile: names, phone and email lists, identity documents, birthday and
 * gender. Every field is nullable and is set through its own setter. The birthday arrives as a
 * yyyy-MM-dd string and is stored as a parsed Date.
 */
package ru.yandex.rasp.api.selling;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import ru.yandex.rasp.util.TimeUtil;

public class UserDataResponse {
    @Nullable
    private String firstName;
    @Nullable
    private String lastName;
    @Nullable
    private List<String> phones;
    @Nullable
    private List<String> emails;
    @Nullable
    private List<DocumentResponse> documents;
    @Nullable
    private Date birthday;
    @Nullable
    private String gender;

    /**
     * There is no null check here, unlike DocumentResponse.setBirthDate; the string goes straight
     * to TimeUtil.Locale.parseDate.
     */
    public void setBirthday(String dateString) {
        this.birthday = TimeUtil.Locale.parseDate(dateString, "yyyy-MM-dd");
    }

    /**
     * The raw List parameters are stored as they are, so their element types are not checked at
     * this point.
     */
    public void setDocuments(List documents) {
        this.documents = documents;
    }

    public void setEmails(List emails) {
        this.emails = emails;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhones(List phones) {
        this.phones = phones;
    }
}
