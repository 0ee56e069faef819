package com.seltatix.nomnom.android.common.events;

/**
 * How an action the user started ended: done, or failed with an error.
 */
public class ActionResult {

    private final Throwable error;

    /**
     * A null error means success, so failure(null) also reports isSuccess() as true.
     */
    private ActionResult(Throwable error) {
        this.error = error;
    }

    public static ActionResult success() {
        return new ActionResult(null);
    }

    public static ActionResult failure(Throwable error) {
        return new ActionResult(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Throwable getError() {
        return error;
    }
}
