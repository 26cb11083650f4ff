/*
 * Holds the passenger details entered for buying a ticket and converts them to and from the saved
 * PersonalData model. The secondary constructor fills an instance from PersonalData, and the
 * companion's toPersonalData goes the other way, trimming text and turning nulls into empty
 * strings. For Parcelable support, writeToParcel writes each field in a fixed order, and Creator
 * reads them back in that same order so instances can pass between Android components.
 */
package ru.yandex.rasp.model

import android.os.Parcel
import android.os.Parcelable
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.GenderType
import ru.yandex.rasp.data.model.PersonalData
import ru.yandex.rasp.model.aeroexpress.PersonalInfo
import java.util.Date

/**
 * Every parameter has a default, so an empty call gives the current time as the trip date, a
 * Russian passport document type, an empty email, false for fromTravelPassport and null for the
 * rest.
 */
data class BuyTicketCredentials(
        val tripDate: Date = Date(),
        var firstName: String? = null,
        val lastName: String? = null,
        val patronymicName: String? = null,
        val documentType: PersonalInfo.DocumentType = PersonalInfo.DocumentType.RUSSIAN_PASSPORT,
        val documentNumber: String? = null,
        val phoneNumber: String? = null,
        val email: String = "",
        val fromTravelPassport: Boolean = false,
        val genderStr: String? = null,
        val birthDate: String? = null
) : Parcelable {

    /**
     * The saved document type is an enum index, so an index with no matching constant, such as -1,
     * falls back to RUSSIAN_PASSPORT. Gender and birth date keep their null defaults here.
     */
    constructor(personalData: PersonalData, buyTicketDate: Date) : this(
            tripDate = buyTicketDate,
            firstName = personalData.firstName,
            lastName = personalData.lastName,
            patronymicName = personalData.patronymic,
            documentType = PersonalInfo.DocumentType.values().getOrElse(personalData.documentType) { PersonalInfo.DocumentType.RUSSIAN_PASSPORT },
            documentNumber = personalData.documentNumber,
            phoneNumber = personalData.citizenship,
            email = personalData.email ?: "",
            fromTravelPassport = false
    )

    override fun describeContents() = 0

    /**
     * The write order must match the read order in Creator.createFromParcel exactly. The enum is
     * written as its name and the Boolean as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(tripDate)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(patronymicName)
        dest.writeString(documentType.name)
        dest.writeString(documentNumber)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeInt(if (fromTravelPassport) 1 else 0)
        dest.writeString(genderStr)
        dest.writeString(birthDate)
    }

    class Creator : Parcelable.Creator<BuyTicketCredentials> {
        /**
         * Reads the fields in the order writeToParcel wrote them. DocumentType.valueOf throws if
         * the stored name matches no constant, and any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = BuyTicketCredentials(
                parcel.readSerializable() as Date,
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                patronymicName = parcel.readString(),
                documentType = PersonalInfo.DocumentType.valueOf(parcel.readString()),
                documentNumber = parcel.readString(),
                phoneNumber = parcel.readString(),
                email = parcel.readString(),
                fromTravelPassport = parcel.readInt() != 0,
                genderStr = parcel.readString(),
                birthDate = parcel.readString()
        )

        override fun newArray(size: Int): Array<BuyTicketCredentials?> = arrayOfNulls(size)
    }

    /**
     * Any document type other than RUSSIAN_PASSPORT gets the generic label for another document.
     */
    fun getDocumentTypeName(): String {
        return when (documentType) {
            PersonalInfo.DocumentType.RUSSIAN_PASSPORT -> passportDocumentTypeName
            else -> anotherDocumentTypeName
        }
    }

    companion object {
        /**
         * Both labels are looked up once, when the companion object is first used, so
         * App.getInstance() must already be able to return a Context by then.
         */
        private val passportDocumentTypeName =
            App.getInstance().getString(R.string.document_type_passport)
        private val anotherDocumentTypeName =
            App.getInstance().getString(R.string.document_type_another)

        @JvmField
        val CREATOR: Parcelable.Creator<BuyTicketCredentials> = Creator()

        private fun mapDocumentType(documentTypeStr: String?): PersonalInfo.DocumentType {
            return if (documentTypeStr != null && !documentTypeStr.contains(passportDocumentTypeName, ignoreCase = true)) {
                PersonalInfo.DocumentType.ANOTHER_IDENTITY_DOCUMENT
            } else PersonalInfo.DocumentType.RUSSIAN_PASSPORT
        }

        /**
         * Each text field is trimmed and each null becomes an empty string. Gender is always
         * UNKNOWN, and the document type is stored as its ordinal, that is, its index in
         * DocumentType.values().
         */
        @JvmStatic
        fun toPersonalData(buyTicketCredentials: BuyTicketCredentials): PersonalData {
            return PersonalData(
                    buyTicketCredentials.lastName?.trim() ?: "",
                    buyTicketCredentials.firstName?.trim() ?: "",
                    buyTicketCredentials.patronymicName?.trim() ?: "",
                    null,
                    buyTicketCredentials.email.trim(),
                    buyTicketCredentials.phoneNumber?.trim() ?: "",
                    buyTicketCredentials.documentNumber?.trim() ?: "",
                    GenderType.UNKNOWN,
                    null,
                    false
            ).apply { documentType = buyTicketCredentials.documentType.ordinal }
        }
    }
}
