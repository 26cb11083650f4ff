/*
 * Turns an address-book QR payload decoded by ZXing into result card data: a fixed contact title,
 * the joined names as text, a two-line summary as subtext, and a set of actions. The actions are
 * added in this order: an insert-contact intent filled from the payload; call, e-mail and map
 * actions added through static helpers of the tel, e-mail and geo result functions; and a copy of
 * the display text. apply is the entry point and accepts only AddressBookParsedResult.
 */
package com.yandex.imagesearch.qr.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Function;
import com.yandex.alicekit.core.utils.CollectionUtils;
import com.yandex.imagesearch.R;

class QrAddressBookResultFunction implements Function<ParsedResult, QrResultData> {

    @NonNull
    private final Context context;

    QrAddressBookResultFunction(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private Intent buildIntent(@NonNull AddressBookParsedResult addressBookParsedResult) {
        String email1 = "";
        String email2 = "";
        String[] emails = addressBookParsedResult.getEmails();
        if (CollectionUtils.isArrayNotEmpty(emails)) {
            email1 = emails[0];

            if (emails.length > 1) {
                email2 = emails[1];
            }
        }
        String phone1 = "";
        String phone2 = "";
        String phone3 = "";
        String[] phones = addressBookParsedResult.getPhoneNumbers();
        if (CollectionUtils.isArrayNotEmpty(phones)) {
            phone1 = phones[0];

            if (phones.length > 1) {
                phone2 = phones[1];
            }

            if (phones.length > 2) {
                phone3 = phones[2];
            }
        }
        String name = "";
        String[] names = addressBookParsedResult.getNames();
        if (CollectionUtils.isArrayNotEmpty(names)) {
            TextUtils.join("", names);
            // Appends each part followed by a space and then cuts the last space, so ["Ann",
            // "Lee"] gives "Ann Lee". The length is always positive here because the array is not
            // empty.
            StringBuilder sb = new StringBuilder();
            for (String cName : names) {
                sb.append(cName);
                sb.append(" ");
            }
            int length = sb.length();
            if (length > 0) {
                sb.setLength(length - 1);
            }
            name = sb.toString();
        }
        String company = addressBookParsedResult.getOrg();
        String jobTitle = addressBookParsedResult.getTitle();
        String notes = addressBookParsedResult.getNote();

        // finishActivityOnSaveCompleted asks the contacts editor to close once the contact is
        // saved.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra("finishActivityOnSaveCompleted", true);
        if (!TextUtils.isEmpty(email1)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email1);
        }
        if (!TextUtils.isEmpty(email2)) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, email2);
        }
        if (!TextUtils.isEmpty(phone1)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone1);
        }
        if (!TextUtils.isEmpty(phone2)) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone2);
        }
        if (!TextUtils.isEmpty(phone3)) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone3);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        if (!TextUtils.isEmpty(company)) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        }
        if (!TextUtils.isEmpty(jobTitle)) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
        }
        if (!TextUtils.isEmpty(notes)) {
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);
        }
        return intent;
    }

    @NonNull
    private String buildSubtitle(@NonNull AddressBookParsedResult addressBookParsedResult) {
        String[] names = addressBookParsedResult.getNames();
        // A null names array yields an empty subtitle; otherwise the parts are joined with single
        // spaces.
        return names != null ? TextUtils.join(" ", names) :  "";
    }

    // Up to two lines: the first available value, then the next available one of a later kind.
    @NonNull
    private String buildAddress(@NonNull AddressBookParsedResult addressBookParsedResult) {
        StringBuilder sb = new StringBuilder();
        String[] phones = addressBookParsedResult.getPhoneNumbers();
        String[] emails = addressBookParsedResult.getEmails();
        String[] addresses = addressBookParsedResult.getAddresses();
        String org = addressBookParsedResult.getOrg();
        String[] names = addressBookParsedResult.getNicknames();
        String[] urls = addressBookParsedResult.getURLs();
        if (CollectionUtils.isArrayNotEmpty(phones)) {
            sb.append(phones[0]);
        } else if (CollectionUtils.isArrayNotEmpty(emails)) {
            sb.append(emails[0]);
            emails = null;
        } else if (CollectionUtils.isArrayNotEmpty(addresses)) {
            sb.append(addresses[0]);
            addresses = null;
        } else if (!TextUtils.isEmpty(org)) {
            sb.append(org);
            org = null;
        } else if (CollectionUtils.isArrayNotEmpty(names)) {
            sb.append(names[0]);
            names = null;
        } else if (CollectionUtils.isArrayNotEmpty(urls)) {
            sb.append(urls[0]);
            return sb.toString();
        } else {
            return "";
        }
        sb.append('\n');
        if (CollectionUtils.isArrayNotEmpty(emails)) {
            sb.append(emails[0]);
        } else if (CollectionUtils.isArrayNotEmpty(addresses)) {
            sb.append(addresses[0]);
        } else if (!TextUtils.isEmpty(org)) {
            sb.append(org);
        } else if (CollectionUtils.isArrayNotEmpty(names)) {
            sb.append(names[0]);
        } else if (CollectionUtils.isArrayNotEmpty(urls)) {
            sb.append(urls[0]);
        }

        return sb.toString();
    }

    @NonNull
    private QrResultData buildResult(@NonNull AddressBookParsedResult addressBookParsedResult) {
        QrResultData.Builder builder = new QrResultData.Builder();
        builder.setTypeFrom(addressBookParsedResult);
        builder.setValue(context.getString(R.string.qr_contact));
        builder.setTextValue(buildSubtitle(addressBookParsedResult));
        builder.setSubtext(buildAddress(addressBookParsedResult));

        builder.addIntentAction(context.getString(R.string.qr_action_add_contact), R.drawable.imagesearch_qr_action_contact, QrLoggingController.ActionType.ADD_CONTACT, buildIntent(addressBookParsedResult));
        // Each helper receives the builder through accept. The e-mail action gets null subject and
        // body, so no subject or text extras are set, and it is added only when the first e-mail
        // is non-empty.
        builder.accept(resultBuilder -> QrTelResultFunction.addCallActions(resultBuilder, context, addressBookParsedResult.getPhoneNumbers()));
        builder.accept(resultBuilder -> QrEMailResultFunction.addSendEmailAction(resultBuilder, context, addressBookParsedResult.getEmails(), null, null));

        builder.accept(resultBuilder -> QrGeoResultFunction.addMapActionFromCoordinateStrings(resultBuilder, context, addressBookParsedResult.getGeo()));
        builder.accept(resultBuilder -> QrGeoResultFunction.addMapActionFromText(resultBuilder, context, addressBookParsedResult.getAddresses()));

        // Copies ZXing's display form of the whole contact, not a single field.
        builder.addCopyTextAction(context.getString(R.string.qr_action_copy), addressBookParsedResult.getDisplayResult());

        return builder.build();
    }

    @NonNull
    @Override
    public QrResultData apply(@NonNull ParsedResult parsedResult) {
        // Any other ParsedResult type is rejected with IllegalArgumentException, so callers must
        // route results by type.
        if (!(parsedResult instanceof AddressBookParsedResult)) {
            throw new IllegalArgumentException();
        }
        return buildResult((AddressBookParsedResult) parsedResult);
    }
}
