/*
 * Deprecated enum with a single constant, Void, and no behaviour.
 */
package com.seltatix.nomnom.feature.store.search.fragment.result;

@Deprecated
public enum ResultKind {
    Void
}
