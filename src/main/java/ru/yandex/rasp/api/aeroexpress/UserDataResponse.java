/*
 * Carries a user's profile from an Aeroexpress response: full name, email, sex, phones, ticket
 * ids, birth date and a list of DocumentResponse entries. Every field starts as null and is filled
 * through setters. The birth date is the only field that is converted, from yyyy-MM-dd text into a
 * Date, so callers read an already parsed value through getBirthDate.
 */
package ru.yandex.rasp.api.aeroexpress;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import ru.yandex.rasp.util.TimeUtil;

public class UserDataResponse {
    @Nullable
    private String fullName;
    @Nullable
    private String email;
    @Nullable
    private String sex;
    @Nullable
    private List<String> ticketIds;
    @Nullable
    private List<String> phones;
    @Nullable
    private Date birthDate;
    @Nullable
    private List<DocumentResponse> documents;

    @Nullable
    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(@Nullable String birthDate) {
        // The text goes to TimeUtil.Locale.parseDate with the yyyy-MM-dd pattern, and the field
        // keeps whatever that parser returns.
        this.birthDate = TimeUtil.Locale.parseDate(birthDate, "yyyy-MM-dd");
    }

    public void setDocuments(@Nullable List<DocumentResponse> documents) {
        // The list is stored by reference as given, so later changes the caller makes to it show
        // up through getDocuments.
        this.documents = documents;
    }

    @Nullable
    public List<DocumentResponse> getDocuments() {
        return documents;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    public void setPhones(@Nullable List<String> phones) {
        this.phones = phones;
    }

    @Nullable
    public List<String> getPhones() {
        return phones;
    }

    public void setSex(@Nullable String sex) {
        this.sex = sex;
    }

    public void setTicketIds(@Nullable List<String> ticketIds) {
        this.ticketIds = ticketIds;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setFullName(@Nullable String fullName) {
        this.fullName = fullName;
    }

    @Nullable
    public String getSex() {
        return sex;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    @Nullable
    public List<String> getTicketIds() {
        return ticketIds;
    }
}
