package com.seltatix.apps.stock.views;

/**
 * A callback handed one value (a tapped item, an increment flag).
 */
public interface ValueCallback<T> {
    void accept(T value);
}
