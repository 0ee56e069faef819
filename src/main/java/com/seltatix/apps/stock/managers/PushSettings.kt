/*
 * Contract for reading, setting and watching an enabled flag as an Rx stream.
 */
package com.seltatix.apps.stock.managers

import rx.Observable

interface PushSettings {
    fun isEnabled(): Boolean
    fun setEnabled(isEnabled: Boolean)
    fun observeEnabled(): Observable<Boolean>
}
