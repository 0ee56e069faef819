/*
 * Shows the loyalty rewards screen: a catalog of offers, the signed-in user's owned rewards, their
 * points balance and a tooltip pointing at the second tab. onCreate injects the view-model factory
 * and gets the view model. That must happen before onCreateView, which hands the view model to the
 * data-bound layout. onViewCreated builds both adapters before subscribing to the view model's
 * LiveData streams, so every observer finds them in place. Tab selection swaps which adapter feeds
 * the one shared RecyclerView. A main-looper handler, shared through the companion object, hides
 * the tooltip some time after it is shown.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.BostonRewardsBinding
import com.seltatix.apps.stock.utils.AppBarStateListener
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.LocationPermissions
import com.seltatix.apps.stock.views.auth.AuthSource
import com.seltatix.apps.stock.views.auth.BostonLogInActivity
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment
import com.seltatix.apps.stock.views.home.order.callbacks.DaggerBostonRewardsComponent
import com.seltatix.nomnom.android.common.GlobalPreferences
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.model.data.Option
import com.seltatix.nomnom.feature.store.search.fragment.StorePermissionDialog
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward
import javax.inject.Inject

class RewardsFragment : BaseDashboardFragment(), RewardHost, StorePermissionDialog.PermissionDialogListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: BostonRewardsViewModel
    private lateinit var binding: BostonRewardsBinding
    private lateinit var rewardsAdapter: RewardsAdapter
    override fun getScreenName(): String {
        return ""
    }

    private lateinit var userRewardsAdapter: UserRewardsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The component is built from the application component, and its onRegardSelected call
        // receives this fragment; that call has to fill viewModelFactory, because the next line
        // reads the lateinit field and would throw if it were still unset.
        DaggerBostonRewardsComponent.builder()
                .setAppComponent(NomNomApplication.getComponent())
                .build()
                .onRewardSelected(this)
        // Scoping the view model to this fragment keeps it and its loaded data across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BostonRewardsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.boston_rewards_fragment_layout, container, false)
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        // A lifecycle owner lets LiveData expressions in the layout update the views on their own.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayout.setTouchscreenBlocksFocus(false)
        binding.rewardsRecyclerView.setLayoutManager(LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false))
        // Catalog offers open their detail dialog in the child fragment manager, so the dialog is
        // tied to this fragment.
        rewardsAdapter = RewardsAdapter(object : RewardClickListener {
            override fun onRewardClick(offer: Reward) {
                RewardDetailDialogFragment.show(childFragmentManager, offer)
            }
        })
        userRewardsAdapter = UserRewardsAdapter(object : RewardsClickListener {
            override fun onRewardClick(offer: Activity2) {
                // The `!!` throws if the fragment is no longer attached when an owned reward is
                // tapped.
                OwnedRewardDetailDialogFragment.show(activity!!, offer)
            }
        })
        // A present profile switches to the signed-in content; an absent one falls back to the
        // view for users without a profile.
        viewModel.getResource().observe(viewLifecycleOwner, Observer { profile ->
            handleUserState(profile)
        })
        viewModel.getState().observe(viewLifecycleOwner, Observer { state ->
            applyLoyaltyState(state)
        })
        viewModel.getOffers().observe(viewLifecycleOwner, Observer { rewards ->
            rewardsAdapter.rewards = rewards
        })
        viewModel.getOwnedOffers().observe(viewLifecycleOwner, Observer { rewards ->
            userRewardsAdapter.rewards = rewards
        })
        // A true value shows the blocking loading dialog and false dismisses it.
        viewModel.getInitialized().observe(viewLifecycleOwner, Observer { initialized ->
            if (initialized) {
                LoadingDialog.showLoading(activity, getString(R.string.generic_loading_message))
            } else {
                LoadingDialog.dismissLoading()
            }
        })
        // Results of loadOffer arrive here: a catalog offer or an owned reward opens its dialog,
        // and a missing offer or a user who is not signed in shows an error toast.
        viewModel.getFoundById().observe(viewLifecycleOwner, Observer { foundByIdState ->
            if (foundByIdState is BostonRewardsViewModel.FoundByIdState.OfferState) {
                RewardDetailDialogFragment.show(childFragmentManager, foundByIdState.value)
            } else if (foundByIdState is BostonRewardsViewModel.FoundByIdState.OwnedOfferState) {
                OwnedRewardDetailDialogFragment.show(activity!!, foundByIdState.value)
            } else if (foundByIdState == BostonRewardsViewModel.FoundByIdState.NoOfferState) {
                showErrorToast(getString(R.string.rewards_offer_not_found))
            } else if (foundByIdState == BostonRewardsViewModel.FoundByIdState.NonSignedUserState) {
                showErrorToast(getString(R.string.rewards_user_not_signed_in))
            }
        })
        // Only a newly selected tab acts, so selecting the current tab again never swaps the
        // adapter.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTabContent(tab.position)
            }
        })
        // The same listener is attached to the app bar below and passed to the refresh layout's
        // scroll-up callback, so both see the same app bar offset.
        val appBarStateListener = AppBarStateListener()
        binding.rewardTooltip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideTooltip()
            }
        })
        // Each offset change moves the tooltip, so it follows the tab row while the app bar
        // collapses or expands.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                positionTooltip()
            }
        })
        binding.appBarLayout.addOnOffsetChangedListener(appBarStateListener)
        viewModel.getLoading().observe(viewLifecycleOwner, Observer { loading ->
            binding.swipeRefreshLayout.setRefreshing(loading)
        })
        // Pulling to refresh asks the view model to reload; the spinner is stopped by the
        // getLoading observer, not here.
        binding.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { viewModel.reload() })
        binding.swipeRefreshLayout.setOnChildScrollUpCallback(ScrollUpCallback(appBarStateListener))
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary))
    }

    override fun onResume() {
        super.onResume()
        val context = getContext()
        // The `!!` throws when the fragment has no context.
        if (!LocationPermissions.hasLocationPermission(context!!)) {
            val hasAlreadyAskedAboutLocationPermissions = GlobalPreferences.getPreferences(context).getBoolean("SharedPreferences.Has_already_asked_about_location_permissions", false)
            if (!hasAlreadyAskedAboutLocationPermissions) {
                // The flag is stored before the dialog shows, so the prompt appears at most once
                // per install, whether the user allows or denies.
                GlobalPreferences.putBoolean(context, "SharedPreferences.Has_already_asked_about_location_permissions", true)
                StorePermissionDialog.show(fragmentManager, this)
            }
        }
    }

    private fun applyLoyaltyState(state: LoyaltyState) {
        binding.pointsCount.setText(state.availablePoints.toString())
        // notifyDataSetChanged redraws whichever adapter is attached at the moment, catalog or
        // owned.
        binding.rewardsRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showTooltip() {
        // Positioning comes first so the tooltip appears in place. positionTooltip only acts on a
        // tooltip that is already visible, so a hidden one is placed later by the app bar offset
        // listener.
        positionTooltip()
        ActivityNavigator.animateVisibility(binding.rewardTooltip, true, true)
    }

    private fun hideTooltip() {
        ActivityNavigator.animateVisibility(binding.rewardTooltip, false, true)
    }

    // Places the tooltip just above the right edge of the second tab's label.
    private fun positionTooltip() {
        val tooltip = binding.rewardTooltip
        if (tooltip.visibility == View.VISIBLE) {
            // The TabLayout's first child is the strip that holds the tab views, and index 1 is
            // the second tab; a tab without a textView leaves the tooltip where it is.
            val tabs = binding.tabLayout.getChildAt(0) as LinearLayout
            val tab = tabs.getChildAt(1)
            val view = tab.findViewById<View>(R.id.textView)
            if (view != null) {
                val locations = IntArray(2)
                view.getLocationOnScreen(locations)
                // This right-aligns the tooltip with the label. With a label at screen x 300 that
                // is 100 wide and a tooltip 150 wide, x = 300 - 150 + 100 = 250, so both right
                // edges sit at 400.
                binding.rewardTooltip.x = locations[0].toFloat() - binding.rewardTooltip.getWidth() + view.getWidth()
                // Starting from the label's top minus the tooltip height, the added 8dp moves the
                // tooltip down so it overlaps the label slightly.
                binding.rewardTooltip.y = locations[1].toFloat() - binding.rewardTooltip.getHeight() + ActivityHelper.dpToPx(8)
            }
        }
    }

    /**
     * The base class's hideLoading hook is reused to show the tooltip and then start its hide
     * timer.
     */
    override fun hideLoading() {
        showTooltip()
        scheduleTooltipHide()
    }

    private fun scheduleTooltipHide() {
        // The delay equals the animation duration used by ActivityNavigator.
        handler.postDelayed({ hideTooltip() }, ActivityNavigator.defaultDuration)
    }

    private fun handleUserState(profile: Option<out Profile>) {
        timber.log.Timber.d("userUpdated(" + profile.get() + ")")
        if (profile.isPresent()) {
            showOwnedTab()
        } else {
            hideUserRewards()
        }
    }

    private fun showOwnedTab() {
        // Child 1 of the switcher holds the tabs and rewards list.
        binding.viewSwitcher.selectChild(1)
        // The current tab is applied again so the list gets an adapter even if no tab selection
        // event has fired.
        showTabContent(binding.tabLayout.getSelectedTabPosition())
    }

    /**
     * Position 0 is the catalog and 1 the owned rewards. Any other position throws, and the
     * message reports the TabLayout's selected position rather than the argument.
     */
    private fun showTabContent(selectedTabPosition: Int) {
        when (selectedTabPosition) {
            0 -> {
                showRewardsList()
            }
            1 -> {
                showUserRewards()
                // The tooltip points at tab 1, so it is hidden once the user has opened that tab.
                hideTooltip()
            }
            else -> throw IllegalStateException("Unknown tab = " + binding.tabLayout.getSelectedTabPosition())
        }
    }

    private fun showUserRewards() {
        binding.rewardsRecyclerView.setAdapter(userRewardsAdapter)
    }

    private fun showRewardsList() {
        binding.rewardsRecyclerView.setAdapter(rewardsAdapter)
    }

    private fun hideUserRewards() {
        binding.viewSwitcher.selectChild(0)
    }

    /**
     * Returns null when the fragment is detached; otherwise it starts sign-up with the dashboard
     * as the source.
     */
    fun onPrimaryButtonClick(): Unit? {
        return activity?.let {
            BostonSignUpActivity.startFrom(it, AuthSource.DASHBOARD)
        }
    }

    /**
     * Same pattern as the primary button, but it opens log-in.
     */
    fun onSecondaryButtonClick(): Unit? {
        return activity?.let {
            BostonLogInActivity.start(it, AuthSource.DASHBOARD)
        }
    }

    /**
     * No result is returned; the outcome comes back through the getFoundById observer in
     * onViewCreated.
     */
    fun loadOffer(id: String) {
        viewModel.findById(id)
    }

    private fun showErrorToast(message: String?) {
        AppUtils.showErrorMessage(activity, message)
    }

    override fun onDenied() {}
    /**
     * The user agreed in the app's own dialog, so the runtime location request is made next; a
     * denial does nothing.
     */
    override fun onAllowed() {
        RewardsPermissions.requestLocation(this)
    }

    // Intentionally empty.
    fun doNothing() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * It is bound to the main looper, so delayed tooltip hides run on the UI thread; being in
         * the companion, it is shared by every instance.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun newInstance(): RewardsFragment {
            return RewardsFragment()
        }
    }
}
