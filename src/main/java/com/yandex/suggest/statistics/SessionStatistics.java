/*
 * Accumulates the events of one suggest session: UI-thread callbacks record typed changes, applied
 * and clicked suggests and the submit, while worker-thread callbacks register requests and their
 * timings. The session is open while submitType is empty. The first onSubmit closes it, after
 * which setSuggests, setRequestStat and further submits are ignored and onRequestStart throws. The
 * action deque and the request-stat array are each kept to 200 entries by dropping the oldest. A
 * sender later reads the getters to build its report.
 */
package com.yandex.suggest.statistics;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.RequestStat;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.utils.Log;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class SessionStatistics {
    /**
     * Maps suggest type codes to the action label that onSuggestClick records; two codes share one
     * label, and any unmapped code falls back to phrase.
     */
    private static final SparseArray<String> typeNames = new SparseArray<String>(6);

    static {
        typeNames.put(0, "word");
        typeNames.put(11, "searchword");
        typeNames.put(1, "nav");
        typeNames.put(14, "turboapp");
        typeNames.put(13, "turboapp");
        typeNames.put(15, "div");
        typeNames.put(2, "fact");
        typeNames.put(3, "phrase");
        typeNames.put(6, "app");
        typeNames.put(4, "urlwhatyoutype");
    }

    private final int pid;
    private final int cid;
    @NonNull
    private final String path;
    @NonNull
    private final String sessionType = "stred";
    @NonNull
    private final SessionRequestsStat requestsStat = new SessionRequestsStat();

    @Nullable
    private final String requestId;
    @Nullable
    private final String prevQuery;
    @Nullable
    private SuggestsContainer suggestsContainer;

    @Nullable
    private String query;
    /**
     * Text that the user had typed at the moment of action.
     */
    @Nullable
    private String userInput;
    @Nullable
    private final UserIdentity userIdentity;

    private final int region;
    /**
     * Set by onSuggestApplied and onSuggestClick; until then the sender reports the user input
     * length as 0 in its ratio.
     */
    private boolean started = false;
    /**
     * Incremented only by onSuggestApplied, not by clicks or typed changes.
     */
    private int changeCount;
    private final long creationTime;
    /**
     * Empty while the session is open; onSubmit stores the submit type here, which closes the
     * session.
     */
    @NonNull
    private String submitType = "";

    /**
     * Zero means no action was recorded yet; addAction sets firstChangeTime only from that state.
     */
    private long lastChangeTime = 0;
    private long firstChangeTime = 0;

    /**
     * Position of the last non-word action that came with a non-negative position, or -1 if there
     * was none.
     */
    private int lastPosition = -1;

    /**
     * Position, reported from app. If app doesn't report position -1 is returned.
     */
    private int position = -1;
    /**
     * Starts at not_shown and changes only through setStatus, which guards the move to not_used.
     */
    @NonNull
    private String shownStatus = "not_shown";
    @NonNull
    private Map<String, String> params = new HashMap<>();

    @NonNull
    private final SparseArray<RequestStat> requestStats = new SparseArray<>();

    /**
     * One recorded user action: its label, the position it came with (-1 when none) and its
     * wall-clock time in milliseconds.
     */
    static class Action {
        @NonNull
        final String type;
        final int position;
        final long timestamp;

        Action(@NonNull String type, @IntRange(from = -1) int position, @IntRange(from = 0) long timestamp) {
            this.type = type;
            this.position = position;
            this.timestamp = timestamp;
        }
    }

    /**
     * addAction evicts from the front before each addition, so its additions keep the deque at 200
     * entries or fewer.
     */
    @NonNull
    private final Deque<Action> actions = new ArrayDeque<>(200);

    SessionStatistics(final int pid, final int cid, @NonNull final String path,
                      @Nullable final String requestId,
                      @Nullable final UserIdentity userIdentity,
                      final int region,
                      @Nullable final String prevQuery) {
        this.pid = pid;
        this.cid = cid;
        this.path = path;
        this.requestId = requestId;
        this.userIdentity = userIdentity;
        this.region = region;
        this.prevQuery = prevQuery;

        // Reference point for total_input_time in the sender.
        creationTime = System.currentTimeMillis();
    }

    /**
     * Open means no submit type has been stored by onSubmit yet.
     */
    private boolean isOpen() {
        return "".equals(submitType);
    }

    /**
     * not_used applies only while the status is still not_shown, so it cannot overwrite tpah,
     * suggest or mouse; any other status replaces whatever was there. Example: after mouse, a
     * later non-empty setSuggests leaves mouse in place.
     */
    @UiThread
    private void setStatus(@NonNull final String status) {
        if ("not_used".equals(status)) {
            if (!"not_shown".equals(shownStatus)) {
                return;
            }
        }
        this.shownStatus = status;
    }

    @UiThread
    private void addAction(@NonNull final String type,
                           @IntRange(from = -1) final int position) {
        final long time = System.currentTimeMillis();
        // Evicting before the add keeps at most 200 actions after this call.
        while (actions.size() >= 200) {
            actions.removeFirst();
        }
        lastChangeTime = time;
        // Zero marks that no action was recorded yet, so only the first call sets the first change
        // time.
        if (firstChangeTime == 0) {
            firstChangeTime = time;
        }
        actions.addLast(new Action(type, position, time));
        // Word actions and actions without a position leave lastPosition unchanged.
        if (position >= 0) {
            if (!"word".equals(type)) {
                lastPosition = position;
            }
        }
    }

    /**
     * Prevent {@link SessionStatistics#requestStats} from grow infinitely.
     */
    @WorkerThread
    private void trimRequestStats() {
        // SparseArray keeps keys sorted, so removing index 0 drops the lowest request id and the
        // 200 highest ids survive.
        int size = requestStats.size();
        while (size > 200) {
            requestStats.removeAt(0);
            size--;
        }
    }

    @NonNull
    String getSessionType() {
        return sessionType;
    }

    public int getRequestCount() {
        return requestsStat.getSessionCount();
    }

    public int getChangeCount() {
        return changeCount;
    }

    public int getRspCount() {
        return requestsStat.getEventCount();
    }

    public int getErrorCount() {
        return requestsStat.getZeroCount();
    }

    public int getLastRspCount() {
        return requestsStat.getNullCount();
    }

    public int getRenderCount() {
        return requestsStat.getNonZeroCount();
    }

    @Nullable
    String getQuery() {
        return query;
    }

    /**
     * @return value, as it is passed to {@link #setSuggests(SuggestsContainer)} or
     *      {@code null} if wasn't call or setSuggests(null) was called.
     */
    @Nullable
    SuggestsContainer getSuggestsContainer() {
        return suggestsContainer;
    }

    @NonNull
    String getShownStatus() {
        return shownStatus;
    }

    @NonNull
    String getSubmitType() {
        return submitType;
    }

    @NonNull
    String getPath() {
        return path;
    }

    int getPid() {
        return pid;
    }

    int getCid() {
        return cid;
    }

    int getRegion() {
        return region;
    }

    int getPosition() {
        return position;
    }

    int getLastPosition() {
        return lastPosition;
    }

    @Nullable
    String getRequestId() {
        return requestId;
    }

    @Nullable
    String getPrevQuery() {
        return prevQuery;
    }

    long getCreationTime() {
        return creationTime;
    }

    long getFirstChangeTime() {
        return firstChangeTime;
    }

    long getLastChangeTime() {
        return lastChangeTime;
    }

    @Nullable
    UserIdentity getUserIdentity() {
        return userIdentity;
    }

    @Nullable
    String getUserInput() {
        return userInput;
    }

    @Nullable
    String getDeviceUuid() {
        return userIdentity != null ? userIdentity.uuid : null;
    }

    @Nullable
    String getDeviceId() {
        return userIdentity != null ? userIdentity.deviceId : null;
    }

    @NonNull
    Collection<Action> getActions() {
        return actions;
    }

    @NonNull
    @UiThread
    public SessionStatistics setSuggests(@Nullable final SuggestsContainer container) {
        // Ignored once the session is closed. While open, the container is stored and passed to
        // the request counters even when null; only a non-empty container moves the status from
        // not_shown to not_used.
        if (isOpen()) {
            requestsStat.onSuggestsReceived(container);
            suggestsContainer = container;
            if (container == null) {
                return this;
            }
            if (!container.isEmpty()) {
                setStatus("not_used");
            }
        }
        return this;
    }

    @NonNull
    @WorkerThread
    public SessionStatistics setRequestStat(@IntRange(from = 0) final int id, @NonNull final RequestStat stat) {
        // Only ids already registered by onRequestStart and not yet trimmed are updated; a stat
        // for any other id, or one arriving after the session closed, is dropped.
        if (isOpen()) {
            final int index = requestStats.indexOfKey(id);
            if (index >= 0) {
                if (Log.isEnabled()) {
                    Log.debug("[SSDK:Statistics]", String.format("RequestStat id %s put %s", id, stat));
                }
                requestStats.setValueAt(index, stat);
            }
        }
        return this;
    }

    @WorkerThread
    @NonNull
    public SessionStatistics onRequestStart(final int id) throws IllegalStateException {
        // Here a closed session is an error, whereas the other mutators silently ignore it.
        if (!isOpen()) {
            throw new IllegalStateException("Session is closed");
        }
        if (Log.isEnabled()) {
            Log.debug("[SSDK:Statistics]", String.format("RequestStat id %s started", id));
        }
        // A null placeholder marks the request as started; buildTimes prints it as 0 until
        // setRequestStat replaces it.
        requestStats.append(id, null);
        trimRequestStats();
        return this;
    }

    @WorkerThread
    @NonNull
    public SparseArray<RequestStat> getRequestStats() {
        return requestStats;
    }

    @NonNull
    public Map<String, String> getParams() {
        return params;
    }

    @NonNull
    @UiThread
    public SessionStatistics onSuggestApplied(@NonNull final BaseSuggest suggest,
                                              @NonNull final String text,
                                              @IntRange(from = -1) final int position) {
        started = true;
        changeCount++;
        query = text;
        // Type 0 is recorded as a word action with tpah status, all other types as phrase with
        // suggest status; the session stays open because no submit is recorded.
        if (suggest.getSuggestType() == 0) {
            addAction("word", position);
            setStatus("tpah");
        } else {
            addAction("phrase", position);
            setStatus("suggest");
        }
        return this;
    }

    @NonNull
    @UiThread
    public SessionStatistics onSuggestClick(@NonNull BaseSuggest suggest, @IntRange(from = -1) int position) {
        started = true;
        query = suggest.getText();
        final int type = suggest.getSuggestType();
        String act = "phrase";
        // Type 3 is labelled history when the suggest is personal and phrase otherwise; every
        // other type goes through typeNames.
        if (type == 3) {
            final TextSuggest textSuggest = (TextSuggest) suggest;
            if (SuggestHelper.isPersonal(suggest)) {
                act = "history";
            }
        } else {
            //noinspection ConstantConditions
            act = typeNames.get(type);
            if (act == null) {
                act = "phrase";
            }
        }
        addAction(act, position);
        // Types 0 and 11 keep the current shown status. Every type except 0 also submits with
        // click_by_mouse, which closes the session if it was open. Example: a type 1 click records
        // nav, sets mouse and submits.
        if (type != 0 && type != 11) {
            setStatus("mouse");
        }
        if (type != 0) {
            onSubmit("click_by_mouse");
        }
        return this;
    }

    @UiThread
    void recordAction(@NonNull final String action) {
        addAction(action, -1);
    }

    @NonNull
    @UiThread
    public SessionStatistics onQueryChanged(@Nullable final String text, @IntRange(from = 0) final int position) {
        if (Log.isEnabled()) {
            Log.debug("Statistics new query", "'" + text + "'");
        }
        // The request counters are told a session started on every call, including the early
        // return below.
        requestsStat.onSessionStarted();
        // Derives edit actions by comparing the new text with the previous query. Extending it
        // gives add, truncating it gives del, any other change records both, and emptying it gives
        // clear. Examples: ab to abc gives add; abc to xy gives add then del; ab to xy gives del
        // then add; unchanged text records nothing.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(query)) {
            // When both the old and new text are empty, userInput, position and query keep their
            // values.
            return this;
        } else if (TextUtils.isEmpty(text)) {
            recordAction("clear");
        } else if (TextUtils.isEmpty(query)) {
            recordAction("add");
        } else if (query.length() < text.length()) {
            if (!(text.startsWith(query))) {
                recordAction("del");
            }
            recordAction("add");
        } else if (query.length() > text.length()) {
            if (!(query.startsWith(text))) {
                recordAction("add");
            }
            recordAction("del");
        } else if (!(query.equals(text))) {
            recordAction("del");
            recordAction("add");
        }
        // After this, the next comparison starts from the typed text, unless onSuggestApplied or
        // onSuggestClick replaces query in between.
        userInput = text;
        this.position = position;
        query = userInput;
        return this;
    }

    @NonNull
    @UiThread
    public SessionStatistics onSubmit(@NonNull final String submitType) {
        // Only the first submit while the session is open takes effect; later calls leave
        // submitType unchanged.
        if (isOpen()) {
            requestsStat.onTextChanged();
            this.submitType = submitType;
            // Only keyboard and button_by_mouse add a submit action; other types, such as the
            // click_by_mouse sent by onSuggestClick, record none here.
            switch (submitType) {
                case "keyboard":
                case "button_by_mouse":
                    recordAction("submit");
                    break;
            }
        }
        return this;
    }

    boolean isStarted() {
        return started;
    }
}
