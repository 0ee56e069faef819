package com.seltatix.apps.stock.views.common;

/**
 * Presenter that also keeps one value of type C in a ValueHolder, which subclasses can read,
 * replace and test for presence.
 */
public abstract class ValueHoldingPresenter<T, C> extends BasePresenter<T> {

    private ValueHolder<C> holder = new ValueHolder<>();

    protected C getValue() {
        return holder.getValue();
    }

    protected void setValue(C value) {
        holder.setValue(value);
    }

    /**
     * This is false after setValue(null) as well as before any value has been set.
     */
    protected boolean hasValue() {
        return holder.hasValue();
    }

}
