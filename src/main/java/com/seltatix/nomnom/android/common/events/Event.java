package com.seltatix.nomnom.android.common.events;

/**
 * A value that LiveData hands out once: the first observer to take it handles it, later
 * observers (after a rotation, say) get nothing.
 */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Synchronized so two observers can never both take it. A null content looks the same as an
     * event already handled.
     */
    public synchronized T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
