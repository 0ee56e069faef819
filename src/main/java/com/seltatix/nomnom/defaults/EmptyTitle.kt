package com.seltatix.nomnom.defaults

import com.seltatix.nomnom.api.TitleProvider

/**
 * Title provider that has an empty title.
 */
public class EmptyTitle : TitleProvider {
    /**
     * An empty string is used rather than null because title is non-nullable.
     */
    override val title: String = "";
}
