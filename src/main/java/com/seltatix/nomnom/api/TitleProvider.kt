package com.seltatix.nomnom.api

/**
 * A type that can provide a title.
 */
public interface TitleProvider {
    /**
     * Non-null; a provider without a title returns an empty string, as EmptyTitle does.
     */
    public val title : String;
}
