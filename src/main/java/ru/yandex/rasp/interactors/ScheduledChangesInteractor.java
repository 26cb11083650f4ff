/*
 * Fetches the schedule changes for a pair of points for the signed-in account and reshapes the
 * reply before any subscriber sees it. loadScheduleChanges gets the account token from
 * PassportInteractor and hands it to InfoCenterService through requestChangesForAccount.
 * processResponse then sorts the days by date and removes items that the subscription's importance
 * and frequency settings exclude. The response object is changed in place, so the caller receives
 * the already sorted and filtered lists.
 */
package ru.yandex.rasp.interactors;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.api.subscribeNotifications.InfoCenterService;
import ru.yandex.rasp.model.ScheduleChangesItem;
import ru.yandex.rasp.model.ScheduleChangesResponse;
import ru.yandex.rasp.model.ScheduleDayChanges;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.rx.Optional;

public class ScheduledChangesInteractor {

    private final PassportInteractor passportInteractor;
    private final InfoCenterService infoCenterService;

    public ScheduledChangesInteractor(InfoCenterService infoCenterService, PassportInteractor passportInteractor) {
        this.infoCenterService = infoCenterService;
        this.passportInteractor = passportInteractor;
    }

    /**
     * The token lookup and the network call are subscribed on the io scheduler. The sort, the
     * filter and the emission to the caller run on computation, because doOnSuccess sits after
     * observeOn.
     */
    public Single<ScheduleChangesResponse> loadScheduleChanges(String pointA, String pointB) {
        return authToken()
                .flatMap(requestChangesForAccount(pointA, pointB))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnSuccess(this::processResponse);
    }

    private void processResponse(ScheduleChangesResponse response) {
        // Sorting comes first because filterChanges copies the kept days in list order, so its
        // output stays in date order.
        sortChangesByDate(response);
        filterChanges(response);
    }

    /**
     * The unchecked cast assumes getTokenSingle emits Optional<String> values.
     */
    @SuppressWarnings("unchecked")
    private Single<Optional<String>> authToken() {
        return (Single<Optional<String>>) passportInteractor.getTokenSingle();
    }

    private Function<Optional<String>, SingleSource<ScheduleChangesResponse>> requestChangesForAccount(String pointA, String pointB) {
        return o -> {
            if (o.isPresent()) {
                return infoCenterService.getScheduleChanges(pointA, pointB, StringUtil.nullToEmpty(o.get()));
            } else {
                // An empty Optional fails the whole Single with a RuntimeException, and no request
                // is made.
                return Single.error(new RuntimeException("Account is not present"));
            }
        };
    }

    private void sortChangesByDate(ScheduleChangesResponse response) {
        List<ScheduleDayChanges> changes = response.getChanges();
        if (changes != null) {
            // Days are ordered by ascending date. A pair where either date is null, or the two are
            // equal, compares as 0. Example: days dated the 3rd and the 1st come out as 1st, 3rd.
            Collections.sort(changes, (lhs, rhs) -> {
                Date lhDate = lhs.getDate();
                Date rhDate = rhs.getDate();
                if (lhDate != null && rhDate != null && !lhDate.equals(rhDate)) {
                    return lhDate.before(rhDate) ? -1 : 1;
                } else {
                    return 0;
                }
            });
        }
    }

    private void filterChanges(ScheduleChangesResponse response) {
        List<ScheduleDayChanges> changes = response.getChanges();
        List<ScheduleDayChanges> filteredChanges = new ArrayList<>();

        // A null changes list leaves the response untouched, and the method returns before the
        // subscription is read.
        if (changes == null) return;
        // Whenever changes is non-null, the response must also carry a non-null subscription.
        String importance = response.getSubscription().getImportance();
        String frequency = response.getSubscription().getFrequency();
        // Only the exact string "only_important" turns on importance filtering, and only
        // "first_day" turns on first-run-day filtering. Any other value, including null, keeps
        // those items.
        boolean showImportantItemsOnly = "only_important".equals(importance);
        boolean showChangesForFirstDayOnly = "first_day".equals(frequency);

        // Days left without any matching item are dropped
        for (ScheduleDayChanges sdc: changes) {
            List<ScheduleChangesItem> passedItems =
                    CollectionUtils.filter(sdc.getChangesList(),
                            i -> shouldShowItem(showImportantItemsOnly, showChangesForFirstDayOnly, (ScheduleChangesItem) i)
                    );

            // A day whose items all fail is dropped entirely. A kept day is mutated so it holds
            // only its passing items.
            if (passedItems.size() != 0) {
                sdc.setChangesList(passedItems);
                filteredChanges.add(sdc);
            }
        }

        // The original list is replaced, so later readers of the response see only the filtered
        // days.
        response.setChanges(filteredChanges);
    }

    /**
     * An item passes when it is important or importance filtering is off, and also when it is a
     * first-run day or frequency filtering is off. Example: with both filters on, an important
     * item that is not a first-run day fails the second check.
     */
    private static boolean shouldShowItem(boolean showImportantItemsOnly,
                                          boolean showChangesForFirstDayOnly,
                                          ScheduleChangesItem item) {
        if (!item.isImportant() && showImportantItemsOnly) {
            return false;
        }
        return !showChangesForFirstDayOnly ||
                item.isFirstRunDay();
    }
}
