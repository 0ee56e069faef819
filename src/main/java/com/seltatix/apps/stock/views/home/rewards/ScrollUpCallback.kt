package com.seltatix.apps.stock.views.home.rewards

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltatix.apps.stock.utils.AppBarStateListener

// Pull-to-refresh starts only while the app bar is fully expanded.
class ScrollUpCallback(private val appBarStateListener: AppBarStateListener) :
    SwipeRefreshLayout.OnChildScrollUpCallback {

    /**
     * Returning true tells SwipeRefreshLayout that the child can still scroll up, which stops the
     * refresh gesture. So any app bar state but fully expanded blocks the refresh.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return !appBarStateListener.isExpanded()
    }
}
