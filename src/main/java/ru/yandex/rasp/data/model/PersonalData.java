/*
 * Room entity and Parcelable holding one person's name, contact and identity-document data, plus
 * bookkeeping fields. The two main constructors fill different subsets. The first sets the
 * document type and the created and updated times. The second sets gender and birth date.
 * Parceling carries only part of the state, and equality rests on phone and email alone.
 */
package ru.yandex.rasp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Date;

@Entity(tableName = "personal_data")
public class PersonalData implements Parcelable {

    /**
     * id, userId and timestamp are set only through setters, and no constructor or parcel touches
     * them.
     */
    private long id;
    private long userId;
    private long timestamp;
    private String lastName;
    private String firstName;
    private String patronymic;
    private String phone;
    private String email;
    private String documentNumber;
    private String citizenship;
    private int documentType;
    private boolean verified;
    private long createdAt;
    private long updatedAt;
    private Date birthDate;
    /**
     * Starts as UNKNOWN and is changed only by the second constructor.
     */
    private GenderType gender = GenderType.UNKNOWN;

    /**
     * Leaves id, userId, timestamp and birthDate at their defaults, and gender at UNKNOWN.
     */
    public PersonalData(int documentType, String lastName, String firstName, String patronymic,
                        String phone, String email, String documentNumber, String citizenship,
                        boolean verified, long createdAt, long updatedAt) {
        this.documentType = documentType;
        this.lastName = lastName;
        this.firstName = firstName;
        this.patronymic = patronymic;
        this.phone = phone;
        this.email = email;
        this.documentNumber = documentNumber;
        this.citizenship = citizenship;
        this.verified = verified;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Parameter order differs from the first constructor: citizenship comes before documentNumber
     * here, so swapped string arguments compile and land in the wrong fields. documentType,
     * createdAt and updatedAt stay 0.
     */
    public PersonalData(String lastName,
                        String firstName,
                        String patronymic,
                        String phone,
                        String email,
                        String citizenship,
                        String documentNumber,
                        GenderType gender,
                        Date birthDate,
                        boolean verified) {
        this.lastName = lastName;
        this.firstName = firstName;
        this.patronymic = patronymic;
        this.phone = phone;
        this.email = email;
        this.documentNumber = documentNumber;
        this.citizenship = citizenship;
        this.gender = gender;
        this.birthDate = birthDate;
        this.verified = verified;
    }


    @Ignore
    public PersonalData() {
    }

    /**
     * Must read values in exactly the order writeToParcel writes them, because a mismatch shifts
     * every later value.
     */
    private PersonalData(Parcel in) {
        documentType = in.readInt();
        lastName = in.readString();
        firstName = in.readString();
        patronymic = in.readString();
        phone = in.readString();
        email = in.readString();
        documentNumber = in.readString();
        citizenship = in.readString();
        // verified travels as one byte, and any non-zero byte reads back as true.
        verified = in.readByte() != 0;
        createdAt = in.readLong();
        updatedAt = in.readLong();
    }

    /**
     * Writes eleven values. id, userId, timestamp, birthDate and gender are not written, so a copy
     * rebuilt from the parcel has zeros, null and UNKNOWN there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(documentType);
        parcel.writeString(lastName);
        parcel.writeString(firstName);
        parcel.writeString(patronymic);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(documentNumber);
        parcel.writeString(citizenship);
        parcel.writeByte((byte) (verified ? 1 : 0));
        parcel.writeLong(createdAt);
        parcel.writeLong(updatedAt);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this CREATOR field to rebuild instances and arrays from a parcel.
     */
    @NonNull
    public static final Creator<PersonalData> CREATOR = new Creator<PersonalData>() {
        @Override
        public PersonalData createFromParcel(Parcel in) {
            return new PersonalData(in);
        }

        @Override
        public PersonalData[] newArray(int size) {
            return new PersonalData[size];
        }
    };

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * Compares the exact class, so an instance of a subclass is never equal to a PersonalData.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != PersonalData.class)
            return false;

        final PersonalData otherPersonal = (PersonalData) other;
        // Equal only when both phones and both emails are non-null and match; if any of the four
        // is null the result is false. Names and document data play no part.
        return getPhone() != null && getEmail() != null && otherPersonal.getPhone() != null &&
                otherPersonal.getEmail() != null && getPhone().equals(otherPersonal.getPhone())
                && getEmail().equals(otherPersonal.getEmail());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, with null counted as 0. For example, a null phone
        // and email e give 31 * 0 + e.hashCode().
        int result = getPhone() != null ? getPhone().hashCode() : 0;
        return 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public boolean isVerified() {
        return verified;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
