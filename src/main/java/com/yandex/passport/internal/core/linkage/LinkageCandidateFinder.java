package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.common.Clock;
import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.LinkagePair;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import java.util.List;

/**
 * Finds an account that is currently linked to a given {@link ModernAccount}.
 */
public class LinkageCandidateFinder {

    private final AccountsRetriever accountsRetriever;

    private final Clock clock;

    public LinkageCandidateFinder(AccountsRetriever accountsRetriever,
                                  Clock clock) {
        this.accountsRetriever = accountsRetriever;
        this.clock = clock;
    }

    /**
     * @param changedAccountUid {@link Uid} of the account to look up linkage candidates for.
     * @return null if there are no candidates, {@link ModernAccount} otherwise
     */
    public ModernAccount findLinkageCandidate(Uid changedAccountUid) {
        try {
            // The snapshot is read once, so the uid lookup and the linkage pairs come from the
            // same view of the accounts.
            final AccountsSnapshot snapshot = accountsRetriever.retrieve();
            final ModernAccount changedAccount = snapshot.findByUid(changedAccountUid);
            // An unknown uid is an error, not a null result. Null is kept for the case of no
            // linked candidate.
            if (changedAccount == null) {
                throw new PassportAccountNotFoundException(changedAccountUid);
            }
            List<LinkagePair> linkagePairs = snapshot.getLinkagePairs(changedAccount);
            if (linkagePairs.size() == 0) {
                return null;
            } else {
                for (final LinkagePair pair : linkagePairs) {
                    // Pairs are tried in list order and the first one linked at the current second
                    // wins. The clock is read again for each pair.
                    if (pair.account.getLinkage().isLinkedAt(pair.other.getUid(), clock.getUnixTimeSeconds())) {
                        return pair.candidate;
                    }
                }
                // none of the pairs is linked at the current time
                return null;
            }
        } catch (Throwable throwable) {
            // Checked exceptions, such as the account-not-found one, leave this method through
            // this rethrow without being declared.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
