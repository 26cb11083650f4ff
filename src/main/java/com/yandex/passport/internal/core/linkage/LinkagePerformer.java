/*
 * Links two stored accounts on the backend after checking that both exist and hold a usable master
 * token. performLinkage resolves both uids from one AccountsSnapshot, checks each master token,
 * and drops through AccountsUpdater any account whose check fails. It then picks a source and a
 * shadow account and sends both tokens to the backend client chosen by ClientChooser. A backend
 * refusal naming one token drops the matching account before the error is raised, and every
 * throwable leaves the method through sneakyThrow.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.data.exceptions.FailedResponseException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.mappers.ModernAccountMapper;
import com.yandex.passport.internal.report.reporters.DropPlace;

import java.io.IOException;

import org.json.JSONException;

public class LinkagePerformer {

    private final AccountsRetriever accountsRetriever;
    private final AccountsUpdater accountsUpdater;
    private final ClientChooser clientChooser;
    private ModernAccountMapper modernAccountMapper;

    public LinkagePerformer(AccountsRetriever accountsRetriever,
                            AccountsUpdater accountsUpdater,
                            ClientChooser clientChooser,
                            ModernAccountMapper modernAccountMapper) {
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
        this.clientChooser = clientChooser;
        this.modernAccountMapper = modernAccountMapper;
    }

    /**
     * Links two accounts, dropping an account whose token turns out to be invalid.
     *
     * @param firstAccountUid  {@link Uid} of {@link ModernAccount} to link.
     * @param secondAccountUid {@link Uid} of second {@link ModernAccount} to link.
     */
    public void performLinkage(
            Uid firstAccountUid,
            Uid secondAccountUid) {
        // Everything thrown inside, including the Passport exceptions raised below, reaches the
        // outer catch and is rethrown unchanged, so no checked exception is declared.
        try {
            AccountsSnapshot accountsSnapshot = accountsRetriever.retrieve();
            ModernAccount firstAccount = accountsSnapshot.findByUid(firstAccountUid);
            if (firstAccount == null) {
                // Lookups run in order, so when both uids are missing only the first is reported,
                // and nothing has been dropped yet.
                throw new PassportAccountNotFoundException(firstAccountUid);
            }
            ModernAccount secondAccount = accountsSnapshot.findByUid(secondAccountUid);
            if (secondAccount == null) {
                throw new PassportAccountNotFoundException(secondAccountUid);
            }

            try {
                // This branch never runs; it only makes the compiler count InvalidTokenException
                // as thrown by the try body, which the catch below needs.
                if (false) {
                    throw (InvalidTokenException) null;
                }
                // The first token is checked before the second, so when both fail only the first
                // account is dropped and reported.
                firstAccount.getMasterToken().requireValue();
            } catch (InvalidTokenException e) {
                accountsUpdater.dropAccount(firstAccount, DropPlace.LINKAGE_ACCOUNT_PERFORMER);
                throw new PassportAccountNotAuthorizedException(firstAccount.getUid());
            }
            try {
                if (false) {
                    throw (InvalidTokenException) null;
                }
                secondAccount.getMasterToken().requireValue();
            } catch (InvalidTokenException e) {
                accountsUpdater.dropAccount(secondAccount, DropPlace.LINKAGE_ACCOUNT_PERFORMER);
                throw new PassportAccountNotAuthorizedException(secondAccount.getUid());
            }

            // an account of type 10 becomes the source, otherwise the second one
            final ModernAccount source, sourceShadow;
            // Only the first account's code decides: codes 10 and 3 give source = first, shadow =
            // second; codes 3 and 10, or 3 and 3, give source = second, shadow = first.
            if (firstAccount.getAccountTypeCode() == 10) {
                source = firstAccount;
                sourceShadow = secondAccount;
            } else {
                source = secondAccount;
                sourceShadow = firstAccount;
            }

            // link accounts
            try {
                // As above, these dead branches exist only so the catch clauses below may name all
                // four exception types.
                if (false) {
                    throw (InvalidTokenException) null;
                }
                if (false) {
                    throw (FailedResponseException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                if (false) {
                    throw (JSONException) null;
                }
                // The client is picked by the first account's environment, whichever account ends
                // up as source. The shadow token goes first, then the source token.
                clientChooser.getBackendClient(firstAccount.getUid().getEnvironment())
                        .linkTokens(sourceShadow.getMasterToken(), source.getMasterToken());
            } catch (InvalidTokenException e) {
                // Unlike the earlier checks, this path drops no account and reports no uid.
                throw new PassportAccountNotAuthorizedException();
            } catch (FailedResponseException e) {
                // link could not be created - drop the account whose token was rejected
                if ("yandex_token.invalid".equals(e.getMessage())) {
                    // This message refers to the shadow, whose token goes first to linkTokens;
                    // provider_token.invalid refers to the source. Any other message drops
                    // nothing.
                    accountsUpdater.dropAccount(sourceShadow, DropPlace.LINKAGE_ACCOUNT_PERFORMER);
                    throw new PassportAccountNotAuthorizedException(sourceShadow.getUid());
                } else if ("provider_token.invalid".equals(e.getMessage())) {
                    accountsUpdater.dropAccount(source, DropPlace.LINKAGE_ACCOUNT_PERFORMER);
                    throw new PassportAccountNotAuthorizedException(source.getUid());
                } else {
                    throw new PassportFailedResponseException(e.getMessage());
                }
            } catch (IOException | JSONException e) {
                // I/O and JSON failures are wrapped without dropping either account.
                throw new PassportIOException(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time and the original throwable
        // propagates as is; the caller's throw only tells the compiler that control ends there.
        throw (T) thrown;
    }
}
