package ru.yandex.rasp.base.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports one scroll per drag gesture of the user, with its direction, "up" or "down". Scrolls
 * made by code, without a drag, are not reported.
 */
public class AnalyticsScrollListener extends RecyclerView.OnScrollListener {

    public interface ScrollReporter {
        void report(@NonNull String direction);
    }

    @NonNull
    private final ScrollReporter reporter;

    private boolean dragging;

    private boolean reported;

    public AnalyticsScrollListener(@NonNull ScrollReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
            reported = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragging = false;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The first movement of a gesture decides its direction; dy of 0 says nothing yet.
        if (!dragging || reported || dy == 0) {
            return;
        }
        reported = true;
        reporter.report(dy > 0 ? "down" : "up");
    }
}
