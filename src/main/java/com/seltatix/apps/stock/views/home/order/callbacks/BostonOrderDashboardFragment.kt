/*
 * Shows the order dashboard: a two-tab ViewPager with a TabLayout, inside a SwipeRefreshLayout
 * under an AppBarLayout. onCreate injects the factory and gets OrderDashboardViewModel,
 * onCreateView inflates the binding, and onViewCreated builds the pager and hooks up listeners, so
 * these steps depend on that lifecycle order. Each profile the view model emits makes the adapter
 * redraw its pages and decides whether pull-to-refresh is allowed. A pull asks the child fragment
 * for the selected tab to reload, and OrderDashboardView's methods start and stop the spinner.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.HomeOrderBaseBinding
import com.seltatix.apps.stock.utils.AppBarStateListener
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment
import com.seltatix.apps.stock.views.home.order.host.OrderHost
import com.seltatix.apps.stock.views.order.OrderPagerAdapter
import com.seltatix.apps.stock.views.order.favorites.OrderFavoritesFragment
import com.seltatix.apps.stock.views.order.recent.OrderRecentsFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class BostonOrderDashboardFragment : BaseDashboardFragment(), OrderDashboardView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var adapter: OrderPagerAdapter

    private lateinit var viewModel: OrderDashboardViewModel

    private lateinit var binding: HomeOrderBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must come first, because viewModelFactory is lateinit and is read on the next
        // statement.
        DaggerOrderComponent.builder()
            .setAppComponent(NomNomApplication.getComponent())
            .build().onDashboardAttached(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(OrderDashboardViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.boston_home_order_fragment_layout, container, false
        )
        // A lifecycle owner lets binding expressions observe the view model's LiveData and update
        // on their own.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        binding.setHandler(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewPager()
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, even
        // if the fragment itself remains.
        viewModel.ordersLiveData.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
            // The login check runs again on every profile emission, so pull-to-refresh turns on or
            // off when the profile changes.
            binding.swipeRefreshLayout.isEnabled = NomNomApplication.isLoggedIn()
        })
        // The listener tracks the app bar's offset, and AppBarScrollCallback reads it so the
        // refresh gesture starts only when the bar is fully expanded.
        val listener = AppBarStateListener()
        binding.appBarLayout.setTouchscreenBlocksFocus(false)
        binding.appBarLayout.addOnOffsetChangedListener(listener)
        binding.swipeRefreshLayout.setOnChildScrollUpCallback(AppBarScrollCallback(listener))
        binding.swipeRefreshLayout.setOnRefreshListener { refreshCurrentTab() }
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary)
        )
    }

    /**
     * Tells the current fragment for the current tab to refresh.
     */
    private fun refreshCurrentTab() {
        // Tab 0 maps to recents and tab 1 to favorites. The page is found by type among the child
        // fragments, not by asking the adapter.
        when (binding.bostonHomeOrderViewPager.currentItem) {
            0 -> {
                // we assume at this point that the currently selected tab
                // is the same as the fragment if we use the adapter
                val fragment = childFragmentManager.fragments
                    .firstOrNull { it is OrderRecentsFragment } as OrderRecentsFragment
                fragment.fetchRecentOrders()
            }
            1 -> {
                val fragment = childFragmentManager.fragments
                    .firstOrNull { it is OrderFavoritesFragment } as OrderFavoritesFragment
                fragment.refreshFavorites()
            }
            else -> throw IllegalStateException("Unknown fragment index = ${binding.bostonHomeOrderViewPager.currentItem}")
        }
    }

    /**
     * The adapter gets childFragmentManager, so its pages are child fragments, which is where
     * refreshCurrentTab searches.
     */
    private fun setupViewPager() {
        val context = context
        if (context != null) {
            adapter = OrderPagerAdapter(childFragmentManager, context)
            binding.bostonHomeOrderViewPager.adapter = adapter
            binding.bostonHomeOrderTabLayout.setupWithViewPager(binding.bostonHomeOrderViewPager)
        }
    }

    fun showFavorites() {
        // Index 1 is the favorites tab, matching the mapping in refreshCurrentTab.
        binding.bostonHomeOrderViewPager.currentItem = 1
    }

    /**
     * Requires the parent fragment to implement OrderHost.
     */
    fun hideLoading() {
        (parentFragment as OrderHost).hideLoading()
    }

    override fun showRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    override fun hideRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun getScreenName(): String {
        // This fixed string is what BaseDashboardFragment receives as the screen name.
        return "BostonOrderDashboardFragment"
    }

    companion object {
        @JvmStatic
        fun newInstance(): BostonOrderDashboardFragment {
            return BostonOrderDashboardFragment()
        }
    }

    private class AppBarScrollCallback(private val listener: AppBarStateListener) :
        SwipeRefreshLayout.OnChildScrollUpCallback {
        /**
         * Returning true tells SwipeRefreshLayout the content can still scroll up, which blocks
         * the pull-to-refresh gesture.
         */
        override fun canChildScrollUp(layout: SwipeRefreshLayout, child: View?): Boolean {
            return !listener.isExpanded()
        }

    }

}
