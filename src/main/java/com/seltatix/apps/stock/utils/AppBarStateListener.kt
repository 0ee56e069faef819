/*
 * Turns AppBarLayout scroll offsets into three states and fires a subclass hook only when the
 * state changes. Repeated offsets during one scroll therefore call each hook once per transition.
 */
package com.seltatix.apps.stock.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

open class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as EXPANDED, so a first offset of 0 fires no onExpanded.
     */
    private var state: State = State.EXPANDED

    fun isExpanded() = state == State.EXPANDED

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {

        when {

            offset == 0 -> {
                if (state != State.EXPANDED) {
                    onExpanded()
                }
                state = State.EXPANDED
            }
            // Reached at full scroll, e.g. range 200 with offset -200; offset -50 falls to IDLE.
            // This branch is checked after offset 0, so a zero range still counts as expanded.
            abs(offset) >= appBarLayout.totalScrollRange -> {
                if (state != State.COLLAPSED) {
                    onCollapsed()
                }
                state = State.COLLAPSED
            }
            else -> {
                if (state != State.IDLE) {
                    onIdle()
                }
                state = State.IDLE
            }
        }
    }

    open fun onExpanded() {

    }

    open fun onCollapsed() {

    }

    open fun onIdle() {

    }
}
