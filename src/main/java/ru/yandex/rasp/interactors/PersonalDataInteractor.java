/*
 * Turns ticket-buying credentials into encrypted personal-data records for the current account and
 * reads them back in plain form. saveCredentials converts the credentials, encrypts six text
 * fields in place through the shared CryptHelper, then replaces any matching stored row or inserts
 * a new one under the account uid. loadEncryptedData fetches the account's row on the io scheduler
 * and passes it through decrypt, which builds a fresh plain object. Encrypting and decrypting both
 * go through the same CryptHelper instance.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.model.helpers.CryptHelper;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.PersonalDataHelper;
import ru.yandex.rasp.util.am.PassportInteractor;

import timber.log.Timber;

public class PersonalDataInteractor {

    private final int retentionDays;
    private final CryptHelper cryptHelper;
    private final PersonalDataDao personalDataDao;
    private final PersonalDataHelper personalDataHelper;
    private final PassportInteractor passportInteractor;
    private RetrofitFactory retrofitFactory;

    public PersonalDataInteractor(Context context, CryptHelper cryptHelper, PersonalDataDao personalDataDao,
                                  PassportInteractor passportInteractor, RetrofitFactory retrofitFactory) {
        retentionDays = 30;
        this.cryptHelper = cryptHelper;
        this.personalDataDao = personalDataDao;
        this.passportInteractor = passportInteractor;
        personalDataHelper = new PersonalDataHelper(context);
        this.retrofitFactory = retrofitFactory;
    }

    /**
     * Changes the passed object in place, one field at a time. If an exception is thrown partway,
     * earlier fields are already replaced. Empty fields become null.
     */
    private void encryptFields(PersonalData personalData, CryptHelper cryptHelper)
            throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Only these six text fields go through the cipher; document type, citizenship,
        // verification flag, id and timestamps stay as they are.
        personalData.setFirstName(cryptHelper.encrypt(personalData.getFirstName()));
        personalData.setLastName(cryptHelper.encrypt(personalData.getLastName()));
        personalData.setDocumentNumber(cryptHelper.encrypt(personalData.getDocumentNumber()));
        personalData.setEmail(cryptHelper.encrypt(personalData.getEmail()));
        personalData.setPhone(cryptHelper.encrypt(personalData.getPhone()));
        personalData.setPatronymic(cryptHelper.encrypt(personalData.getPatronymic()));
    }

    /**
     * Returns the same instance it was given, now holding ciphertext, not a copy, so the caller's
     * object is changed.
     */
    private PersonalData encrypt(PersonalData personalData)
            throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        encryptFields(personalData, cryptHelper);

        return personalData;
    }

    /**
     * The argument is left untouched and a new object is returned. Name, patronymic, phone and
     * email fall back to "" when decryption yields null, but the document number is not defaulted
     * and can come back null. Both timestamp arguments are reset to 0L, and the id is copied so
     * the result still refers to the stored row.
     */
    public PersonalData decrypt(PersonalData personalData) throws KeyStoreException {
        try {
            String firstNameDecrypted = cryptHelper.decrypt(personalData.getFirstName());
            String lastNameDecrypted = cryptHelper.decrypt(personalData.getLastName());
            String emailDecrypted = cryptHelper.decrypt(personalData.getEmail());
            String middleNameDecrypted = cryptHelper.decrypt(personalData.getPatronymic());
            String phoneDecrypted = cryptHelper.decrypt(personalData.getPhone());

            PersonalData decrypted = new PersonalData(personalData.getDocumentType(),
                    (lastNameDecrypted != null ? lastNameDecrypted : ""),
                    (firstNameDecrypted != null ? firstNameDecrypted : ""),
                    (middleNameDecrypted != null ? middleNameDecrypted : ""),
                    (phoneDecrypted != null ? phoneDecrypted : ""),
                    (emailDecrypted != null ? emailDecrypted : ""),
                    cryptHelper.decrypt(personalData.getDocumentNumber()),
                    personalData.getCitizenship(),
                    personalData.isVerified(),
                    0L,
                    0L
            );
            decrypted.setId(personalData.getId());
            return decrypted;
        } catch (Exception e) {
            // Every failure is rethrown as a KeyStoreException without the cause attached, so only
            // this log line keeps the real error.
            Timber.e(e);
            throw new KeyStoreException("Encrypt error");
        }
    }

    /**
     * Loads the record for the current account, if any, and runs decrypt on it.
     */
    public Maybe<PersonalData> loadEncryptedData() {
        // If the DAO lookup completes empty, decrypt is never called. A KeyStoreException thrown
        // inside map ends the Maybe with an error. Both the query and the decryption run on the io
        // scheduler.
        return personalDataDao
                .getByAccount(passportInteractor.getUidValue())
                .map(this::decrypt)
                .subscribeOn(Schedulers.io());
    }

    public void saveCredentials(BuyTicketCredentials credentials, long timestampEvent) {

        try {
            // encrypt changes the object built by toPersonalData in place, so from here on its
            // text fields hold encrypted values.
            PersonalData decryptedPersonalData = encrypt(BuyTicketCredentials.toPersonalData(credentials));

            // The timestamp is set after encryption and is stored unencrypted.
            decryptedPersonalData.setTimestamp(timestampEvent);
            // The lookup compares encrypted values plus the account uid. Null first name, last
            // name or email are passed as "", while the document number is passed as it is.
            PersonalData localPersonalData = personalDataDao.find(
                    decryptedPersonalData.getFirstName() != null ? decryptedPersonalData.getFirstName() : "",
                    decryptedPersonalData.getLastName() != null ? decryptedPersonalData.getLastName() : "",
                    decryptedPersonalData.getDocumentType(),
                    decryptedPersonalData.getDocumentNumber(),
                    decryptedPersonalData.getEmail() != null ? decryptedPersonalData.getEmail() : "",
                    passportInteractor.getUidValue()
            );
            // The old row is deleted before the insert, so a matching record is replaced rather
            // than duplicated.
            if (localPersonalData != null) {
                // replace the matching stored record, keeping its user id
                personalDataDao.delete(localPersonalData);
                decryptedPersonalData.setUserId(localPersonalData.getUserId());
            } else {
                // A new record belongs to whichever account is signed in at the time of the call.
                decryptedPersonalData.setUserId(passportInteractor.getUidValue());
            }
            personalDataDao.insert(decryptedPersonalData);
        } catch (GeneralSecurityException e) {
            // Every checked exception declared by encrypt is a GeneralSecurityException, and
            // encryption finishes before any DAO call. A failure therefore only gets logged and
            // leaves the stored data unchanged.
            Timber.e(e);
        }
    }
}
