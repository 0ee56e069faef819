package com.seltatix.apps.stock.views.common;

/**
 * Holds one value that can be changed; storing null counts as empty for hasValue.
 */
public class ValueHolder<T> {
    private T value;

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public boolean hasValue() {
        return value != null;
    }
}
