package com.seltatix.nomnom.common;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/*
 * List helpers: the items that pass a test, and the items mapped one by one.
 * */
public class CollectionUtils {

    /**
     * Item order is kept, and the result is a new list even when all or none pass.
     */
    public static <T> List<T> filter(List<T> items, Func1<T, Boolean> test) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (test.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The result has the same size and order as items.
     */
    public static <T, R> List<R> map(List<T> items, Func1<T, R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.call(item));
        }
        return result;
    }
}
