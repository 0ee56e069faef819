/*
 * Hosts the app's main screen: a ViewPager of four fragment pages driven by a bottom navigation
 * bar, plus a MaterialDrawer side menu whose entries either switch pages or open other screens and
 * links. Tab changes from the drawer, the bottom bar, deep links and activity results all pass
 * through setCurrentTab and the showX methods. Those methods move the pager by DashboardTab
 * ordinal, mirror the choice in the bottom bar, and highlight the matching drawer item by its
 * DashboardMenuItem identifier. A broadcast receiver registered in onCreate and removed in
 * onDestroy keeps the basket and inbox badges in step with SDK basket events. When the screen is
 * not resumed, it defers a page refresh through pendingRefresh until onResumeFragments. Profile
 * and loyalty streams, subscribed in onStart and dropped in onStop, rebuild the drawer's first
 * item so it matches the current login state.
 */
package com.seltatix.apps.stock.views.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.urbanairship.UAirship;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.FragmentHostResolver;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.managers.DeepLinkHandler;
import com.seltatix.apps.stock.managers.DownloadTracker;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.managers.userdata.LoyaltyProperty;
import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.apps.stock.utils.LegalLinks;
import com.seltatix.apps.stock.views.feedback.HelpFeedbackActivity;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.apps.stock.views.home.inbox.InboxHomeFragment;
import com.seltatix.apps.stock.views.home.inbox.InboxViewModel;
import com.seltatix.apps.stock.views.home.order.host.OrderHost;
import com.seltatix.apps.stock.views.home.order.host.OrderHostFragment;
import com.seltatix.apps.stock.views.home.rewards.LoyaltyProgramRulesActivity;
import com.seltatix.apps.stock.views.home.rewards.RewardsFragment;
import com.seltatix.apps.stock.views.onboarding.OnBoardingActivity;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.basket.BasketClickListener;
import com.seltatix.apps.stock.views.order.basket.BasketIconView;
import com.seltatix.apps.stock.views.profile.ManageAddressesActivity;
import com.seltatix.apps.stock.views.profile.ProfileComponentImpl;
import com.seltatix.apps.stock.views.profile.UserProfileViewModel;
import com.seltatix.apps.stock.views.profile.accountsettings.AccountSettingsActivity;
import com.seltatix.apps.stock.views.profile.history.TransactionHistoryActivity;
import com.seltatix.apps.stock.views.store.BostonStoreSearchFragment;
import com.seltatix.apps.stock.views.store.SearchNavigationProvider;
import com.seltatix.apps.stock.views.store.StoreSearchNavigator;
import com.seltatix.apps.stock.views.store.detail.StoreDetailWrapperActivity;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.ViewAccessibility;
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.social.facebook.ActivityResultHandler;
import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.model.Restaurant;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.internal.util.SubscriptionList;

public class DashboardActivity extends ToolbarActivity implements SearchNavigationProvider {
    /**
     * Extra key for the order type, read from the bundle returned with request code 7075 in
     * onActivityResult; timeWantedKey below is its pair for the wanted time.
     */
    private final String orderTypeKey = "orderType";
    private final String timeWantedKey = "timeWanted";
    /**
     * Read in onCreate to build the profile view model, so it must already be populated by then;
     * the visitDashboard call on the profile component is the one step before that read which
     * receives this activity.
     */
    ViewModelProvider.Factory viewModelFactory;
    com.mikepenz.materialdrawer.AccountHeader accountHeader;
    /**
     * Bound by ButterKnife in onCreate; setupBottomNavigation fills its menu with one item per
     * DashboardTab, and each item's id equals that tab's ordinal.
     */
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;
    /**
     * Null-checked in setInboxBadge and hideInboxBadge, so both methods do nothing while it is
     * unset; basketCountBadge below is handled the same way by the basket count methods.
     */
    TextView inboxBadge;
    TextView basketCountBadge;
    /**
     * Action view of the basket menu item, replaced each time onCreateOptionsMenu runs; it is null
     * before the first menu build, and updateBasketIcon guards against that.
     */
    BasketIconView basketIconView;
    /**
     * Chooses which identifier set applyTabIndices writes into the DashboardMenuItem constants;
     * onCreate reads it once, before the drawer is built.
     */
    boolean alternateLayout = false;
    /**
     * Set when a basket broadcast arrives while the screen is not resumed, or when result code
     * 7075 comes back OK; onResumeFragments clears it and runs processPendingNavigation once.
     */
    boolean pendingRefresh = false;
    /**
     * Page index equals DashboardTab ordinal, and the fragment list in setupViewPager is built in
     * that order.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private com.mikepenz.materialdrawer.Drawer drawer;
    private UserProfileViewModel profileViewModel;
    private InboxViewModel inboxViewModel;
    private ActivityResultHandler facebookHelper;
    private DashboardPagerAdapter pagerAdapter;
    private SocialDrawerItem logoutItem;
    /**
     * Holds the profile and loyalty subscriptions; it is created in onStart and unsubscribed and
     * nulled in onStop, so it is non-null only between those two calls.
     */
    private SubscriptionList subscriptions;
    /**
     * Re-entry guard for processPendingNavigation, set only while FragmentHostResolver.resolve
     * runs.
     */
    private boolean navigating;
    /**
     * Last tab passed to setCurrentTab, starting at ORDER; isCurrentTab reads the pager position
     * rather than this field.
     */
    private DashboardTab currentTab = DashboardTab.ORDER;
    /**
     * Routes account and basket broadcasts. The account-updated action refreshes the header, and
     * BasketCreated refreshes only the basket badge. BasketUpdated or the badge-update action with
     * a basket present refreshes both the inbox and basket badges. BasketSubmitted, BasketDeleted,
     * or any action arriving with no basket falls to the last branch, which refreshes the basket
     * badge and marks pendingRefresh if the screen is not resumed.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastHelper.isAction(intent, DashboardActivity.this.getString(R.string.broadcastAccountUpdated))) {
                DashboardActivity.this.refreshAccountHeader();
            } else if (BroadcastHelper.isAction(intent, SdkEvent.BasketCreated.val)) {
                DashboardActivity.this.updateBasketBadge();
            } else if (!BroadcastHelper.isAction(intent, SdkEvent.BasketSubmitted.val) && !BroadcastHelper.isAction(intent, SdkEvent.BasketDeleted.val) && BasketManager.getInstance().getBasket() != null) {
                DashboardActivity.this.updateInboxBadgeCount();
                DashboardActivity.this.updateBasketBadge();
            } else {
                // The page refresh is deferred rather than run now, so fragment navigation happens
                // only from onResumeFragments once the screen is back.
                if (!DashboardActivity.this.isResumed()) {
                    DashboardActivity.this.pendingRefresh = true;
                }
                DashboardActivity.this.updateBasketBadge();
            }
        }
    };

    /**
     * Carries no extras; the openRewards flag and the deep-link data read in onCreate and
     * onNewIntent must be added to it separately.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    /**
     * Setup order matters here: the content view comes before view binding, tab identifiers before
     * the drawer, and the drawer and pager before the first tab is shown. After the receivers are
     * registered, it refreshes data, handles any deep-link URI in the launch intent, and switches
     * to Rewards when asked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Runs before viewModelFactory is read on the next line.
        ProfileComponentImpl.builder().appComponent(NomNomApplication.getComponent()).build().visitDashboard(this);
        this.profileViewModel = ViewModelProviders.of(this, this.viewModelFactory).get(UserProfileViewModel.class);
        this.inboxViewModel = ViewModelProviders.of(this).get(InboxViewModel.class);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must follow setContentView so that the bottomNavigation and viewpager views exist when
        // they are bound.
        ButterKnife.bind(this);
        // Must run before setupNavigationDrawer, because drawer item identifiers are copied from
        // the DashboardMenuItem values it assigns.
        applyTabIndices();
        setupNavigationDrawer();
        setupViewPager();
        // Has an effect only once the drawer exists; passing true hides the drawer indicator and
        // shows the up arrow.
        setHomeButtonEnabled(true);
        // Needs both the drawer and the pager, so it comes after both are set up.
        showDefaultTab();
        registerReceivers();
        UpdateManager.refreshAll(true);
        handleIntentData(getIntent());
        // The openRewards extra switches to Rewards after the default Order tab has already been
        // shown.
        if (getIntent().getBooleanExtra("openRewards", false)) {
            showRewards();
        }
    }

    /**
     * Runs again whenever the options menu is invalidated, including on every page change through
     * PageChangeListener, so the basket view and its listener are rebuilt and rebound to the
     * current basket each time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_menu, menu);
        this.basketIconView = (BasketIconView) menu.findItem(R.id.action_review_order).getActionView();
        this.basketIconView.setListener(new BasketCheckoutListener());
        ViewAccessibility.setContentDescriptionRes(this, this.basketIconView, R.string.view_info_accessibility_toolbar_basket_button);
        updateBasketIcon();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Calls ensureAccountLoaded for the session profile, subscribes to profile and loyalty
     * changes, then starts a Branch session with the current intent's data; the session result
     * arrives in onBranchInit.
     */
    @Override
    public void onStart() {
        super.onStart();
        io.branch.referral.Branch branch = io.branch.referral.Branch.getInstance();
        ensureAccountLoaded((UserProfile) NomNomApplication.from(this).userSession().getCurrentProfile());
        // Both streams are observed on the main thread because their handlers rebuild drawer
        // items.
        this.subscriptions = new SubscriptionList(NomNomApplication.getComponent().profileManager().getProfile().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onProfileLoaded), NomNomApplication.getComponent().loyaltyManager().observeLoyaltyState().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onLoyaltyStateChanged));
        branch.initSession(this::onBranchInit, getIntent().getData(), this);
    }

    /**
     * Each profile emission rebuilds the drawer's user entry and runs
     * UpdateManager.refreshAll(true); the emitted value itself is not read.
     */
    private void onProfileLoaded(Option user) {
        refreshProfileAndDrawer();
        UpdateManager.refreshAll(true);
    }

    private void onLoyaltyStateChanged(LoyaltyState state) {
        refreshProfileAndDrawer();
    }

    /**
     * Opens a deep link only when the Branch payload has a non-null $type. If $type is present but
     * $id is missing, getString throws JSONException, which is logged, and no link opens. A
     * non-null error is logged by its message only.
     */
    private void onBranchInit(JSONObject json, io.branch.referral.BranchError error) {
        if (error == null) {
            try {
                if (!json.isNull("$type")) {
                    openDeepLinkedItem(json.getString("$type"), json.getString("$id"));
                }
            } catch (JSONException e) {
                timber.log.Timber.e(e);
            }
        } else {
            timber.log.Timber.e(error.getMessage());
        }
    }

    /**
     * Packs the type and the optional id into a Bundle for DeepLinkHandler; a null type opens
     * nothing, and a null id is simply left out.
     */
    private void openDeepLinkedItem(String type, String id) {
        if (type != null) {
            Bundle data = new Bundle();
            data.putString("type", type);
            if (id != null) {
                data.putString("id", id);
            }
            new DeepLinkHandler().handleDeepLink(this, data);
        }
    }

    /**
     * Handles only URIs whose scheme matches the branchIoSchemeName resource, ignoring case. The
     * first path segment becomes the type, and the query parameter named by custom_id_param
     * becomes the id. For a path /a/b with that parameter set to 7, the type is a and the id is 7.
     * An empty path gives a null type, so nothing opens.
     */
    private void handleIntentData(Intent intent) {
        String type;
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme().equalsIgnoreCase(getString(R.string.branchIoSchemeName))) {
            List<String> path = uri.getPathSegments();
            if (path == null || path.size() <= 0) {
                type = null;
            } else {
                type = path.get(0);
            }
            openDeepLinkedItem(type, uri.getQueryParameter(getString(R.string.custom_id_param)));
        }
    }

    /**
     * Ends both subscriptions made in onStart and drops the list, so the next onStart builds a
     * fresh one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.subscriptions.unsubscribe();
        this.subscriptions = null;
    }

    /**
     * Rebuilds the drawer's first entry, then redraws the logout item, so both follow the new
     * profile or loyalty state.
     */
    private void refreshProfileAndDrawer() {
        updateDrawerItems();
        removeLogoutItem();
    }

    /**
     * Asks the drawer to redraw logoutItem in place; nothing is taken out of the drawer.
     */
    private void removeLogoutItem() {
        this.drawer.updateItem(this.logoutItem);
    }

    // Replaces the first drawer entry with the item matching the current login state
    private void updateDrawerItems() {
        // Position 0 holds the user item because setupDrawer adds it first; if anything else were
        // placed first, it would be removed here instead.
        this.drawer.removeItemByPosition(0);
        this.drawer.addItemAtPosition(createUserInfoItem(), 0);
    }

    /**
     * Consumes pendingRefresh once fragments are resumed; the flag is cleared before
     * processPendingNavigation runs, so each request triggers it at most once.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            processPendingNavigation();
        }
    }

    // Drawer item identifiers depend on the layout variant
    private void applyTabIndices() {
        // The values are written onto shared enum constants, so they apply to every reader of
        // DashboardMenuItem, not only this activity. In the default layout, Rewards is 0, Order 1,
        // Pay 2 and Store 3. In the alternate layout, Rewards is 0, Pay 1, Store 2 and Order 2000.
        // They must stay distinct because drawer selection looks items up by identifier.
        DashboardMenuItem.Rewards.val = 0;
        if (this.alternateLayout) {
            DashboardMenuItem.Order.val = 2000;
            DashboardMenuItem.Pay.val = 1;
            DashboardMenuItem.Store.val = 2;
            return;
        }
        DashboardMenuItem.Order.val = 1;
        DashboardMenuItem.Pay.val = 2;
        DashboardMenuItem.Store.val = 3;
    }

    /**
     * All six actions feed basketReceiver; registration goes through the application instance, and
     * onDestroy undoes it.
     */
    private void registerReceivers() {
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, getString(R.string.BrBadgeUpdate));
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, "accountUpdated");
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, SdkEvent.BasketCreated);
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, SdkEvent.BasketUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, SdkEvent.BasketDeleted);
        BroadcastHelper.register(NomNomApplication.getInstance(), this.basketReceiver, SdkEvent.BasketSubmitted);
    }

    private void showDefaultTab() {
        showOrder();
    }

    /**
     * Builds the drawer on the toolbar: setupDrawer supplies the items, DrawerItemClickListener
     * handles item clicks, and BackButtonListener handles the toolbar navigation click.
     */
    private void setupNavigationDrawer() {
        com.mikepenz.materialdrawer.DrawerBuilder builder = new com.mikepenz.materialdrawer.DrawerBuilder().withActivity(this).withToolbar(this.toolbar);
        setupDrawer(builder);
        builder.withOnDrawerItemClickListener(new DrawerItemClickListener());
        builder.withOnDrawerNavigationListener(new BackButtonListener());
        builder.withActionBarDrawerToggleAnimated(true);
        builder.withOnDrawerListener(new com.mikepenz.materialdrawer.Drawer.OnDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View view) {
                // After a 300 ms delay, passes the collapsed-menu accessibility text to
                // setCloseDescription.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DashboardActivity.this.setCloseDescription(DashboardActivity.this.getString(R.string.common_view_info_accessibility_hamburger_navigation_collapsed));
                    }
                }, 300);
            }
        });
        this.drawer = builder.build();
    }

    /**
     * Sets the drawer order: the user item at position 0, three primary tab items, a divider with
     * space on both sides, nine secondary links, the logout item, and the version row.
     * updateDrawerItems relies on the user item staying first.
     */
    private void setupDrawer(com.mikepenz.materialdrawer.DrawerBuilder builder) {
        builder.addDrawerItems(createUserInfoItem());
        builder.addDrawerItems();
        addBottomMenuItems(builder);
        builder.addDrawerItems(new SpaceDrawerItem(getResources().getDimensionPixelOffset(R.dimen.drawer_divider_padding)));
        builder.addDrawerItems(new com.mikepenz.materialdrawer.model.DividerDrawerItem());
        builder.addDrawerItems(new SpaceDrawerItem(getResources().getDimensionPixelOffset(R.dimen.drawer_divider_padding)));
        addSecondaryMenuItems(builder);
        this.logoutItem = new SocialDrawerItem(this, this::confirmLogout);
        builder.addDrawerItems(this.logoutItem);
        builder.addDrawerItems(new VersionNameItem(this));
    }

    /**
     * Shows a confirm-or-cancel dialog; confirming runs onLogoutConfirmed, and cancelling only
     * dismisses the dialog.
     */
    private void confirmLogout() {
        DialogUtils.showDialogWithCancel(this, getString(R.string.log_out_confirmation_dialog_text), getString(R.string.log_out_confirmation_dialog_title_text), getString(R.string.log_out_confirmation_dialog_confirmation_button_text), this::onLogoutConfirmed, getString(R.string.log_out_confirmation_dialog_cancel_button_text), DashboardActivity::dismissDialog, true);
    }

    /**
     * Closes the drawer, clears the Airship named user id, cancels every notification this app has
     * posted, then signs the session out.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        this.drawer.closeDrawer();
        UAirship.shared().getNamedUser().setId((String) null);
        NotificationManagerCompat.from(this).cancelAll();
        NomNomApplication.getComponent().userSession().signOut();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Decided by the login state at call time: a profile item built from the current profile and
     * loyalty state, or else a sign-in item. It runs when the drawer is built and again on every
     * profile or loyalty change.
     */
    private com.mikepenz.materialdrawer.model.interfaces.IDrawerItem createUserInfoItem() {
        timber.log.Timber.d("createUserInfoDrawerItem() %s", Boolean.valueOf(NomNomApplication.isLoggedIn()));
        if (NomNomApplication.isLoggedIn()) {
            return new ProfileDrawerItem(NomNomApplication.getComponent().userSession().getCurrentProfile(), NomNomApplication.getComponent().accountStore().getLoyaltyState());
        }
        return new SignInDrawerItem();
    }

    /**
     * Only Order, Rewards and Store get primary items, and their identifiers come from
     * applyTabIndices.
     */
    private void addBottomMenuItems(com.mikepenz.materialdrawer.DrawerBuilder builder) {
        builder.addDrawerItems(createPrimaryDrawerItem(getString(R.string.dashboard_bottom_menu_order_title), R.drawable.ic_order, DashboardMenuItem.Order), createPrimaryDrawerItem(getString(R.string.dashboard_bottom_menu_rewards_title), R.drawable.ic_rewards, DashboardMenuItem.Rewards), createPrimaryDrawerItem(getString(R.string.dashboard_bottom_menu_location_title), R.drawable.ic_locations, DashboardMenuItem.Store));
    }

    private void addSecondaryMenuItems(com.mikepenz.materialdrawer.DrawerBuilder builder) {
        builder.addDrawerItems(createSecondaryDrawerItem(getString(R.string.drawer_loyalty_program_rules), DashboardMenuItem.LoyaltyProgramRules), createSecondaryDrawerItem(getString(R.string.drawer_nutritional_information), DashboardMenuItem.NutritionalInformation), createSecondaryDrawerItem(getString(R.string.drawer_buy_gift_cards), DashboardMenuItem.GiftCard), createSecondaryDrawerItem(getString(R.string.drawer_about_us), DashboardMenuItem.AboutUs), createSecondaryDrawerItem(getString(R.string.drawer_faq), DashboardMenuItem.FAQ), createSecondaryDrawerItem(getString(R.string.drawer_feedback), DashboardMenuItem.Feedback), createSecondaryDrawerItem(getString(R.string.drawer_contact_us), DashboardMenuItem.ContactUs), createSecondaryDrawerItem(getString(R.string.drawer_boston_terms_and_coditions), DashboardMenuItem.TermsConditions), createSecondaryDrawerItem(getString(R.string.drawer_privacy_policy), DashboardMenuItem.PrivacyPolicy));
    }

    /**
     * Installs a process-wide DrawerImageLoader that loads images through Picasso, then builds a
     * header profile with identifier 100 from the session profile. Without an image URL, the name
     * and email use the primary colour; with one, the URL becomes the icon. Returns null when
     * there is no profile.
     */
    private com.mikepenz.materialdrawer.model.interfaces.IProfile createAccountHeader() {
        com.mikepenz.materialdrawer.model.interfaces.IProfile headerItem;
        Profile profile = NomNomApplication.from(this).userSession().getCurrentProfile();
        com.mikepenz.materialdrawer.util.DrawerImageLoader.init(new com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                // Placeholders by tag: PROFILE uses the library default, ACCOUNT_HEADER and
                // customUrlItem use a 56 dp blank drawable in the primary or red colour, and any
                // other tag gets the base loader's choice.
                if (com.mikepenz.materialdrawer.util.DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return com.mikepenz.materialdrawer.util.DrawerUIUtils.getPlaceHolder(ctx);
                }
                if (com.mikepenz.materialdrawer.util.DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    return new com.mikepenz.iconics.IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.primary).sizeDp(56);
                }
                if ("customUrlItem".equals(tag)) {
                    return new com.mikepenz.iconics.IconicsDrawable(ctx).iconText(" ").backgroundColorRes(R.color.md_red_500).sizeDp(56);
                }
                return super.placeholder(ctx, tag);
            }
        });
        if (profile != null) {
            String email = profile.getEmailAddress();
            if (TextUtils.isEmpty(profile.getProfileImageUrl())) {
                headerItem = (com.mikepenz.materialdrawer.model.interfaces.IProfile) new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName(profile.getFirstName() + " " + profile.getLastName()).withTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary)).withSelectedColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary)).withSelectedTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary)).withEmail(email).withIdentifier(100L);
            } else {
                headerItem = (com.mikepenz.materialdrawer.model.interfaces.IProfile) new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName(profile.getFirstName() + " " + profile.getLastName()).withEmail(email).withIcon(profile.getProfileImageUrl()).withIdentifier(100L);
            }
            ensureAccountLoaded((UserProfile) profile);
            return headerItem;
        }
        return null;
    }

    /**
     * Requests that the loyalty property be set to true when the profile's loyalty subscription
     * flag is null or false; a null profile or a flag that is already true does nothing.
     */
    private void ensureAccountLoaded(UserProfile profile) {
        if (profile != null && (profile.getLoyaltySubscription() == null || !profile.getLoyaltySubscription().booleanValue())) {
            this.profileViewModel.updateUserProperties(new UserPropertyCollection(new LoyaltyProperty(true)));
        }
    }

    /**
     * The identifier is the tag's current val, so drawer.setSelection in the showX methods can
     * find the item, and DrawerItemClickListener reads the tag back. Primary items are selectable,
     * so the active tab stays highlighted.
     */
    private com.mikepenz.materialdrawer.model.PrimaryDrawerItem createPrimaryDrawerItem(String text, int imageResource, DashboardMenuItem tag) {
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem item = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem();
        item.withName(text);
        item.withIcon(imageResource);
        item.withIconTintingEnabled(true);
        item.withTextColorRes(R.color.dashboard_drawer_item_text_color);
        item.withSelectedTextColorRes(R.color.dashboard_drawer_item_text_color);
        item.withTypeface(androidx.core.content.res.ResourcesCompat.getFont(this, R.font.londrina_solid_regular));
        item.withSelectable(true);
        item.withTag(tag);
        item.withIdentifier((long) tag.val);
        return item;
    }

    /**
     * Secondary items are not selectable, so tapping one runs its action without moving the
     * highlight off the current tab.
     */
    private com.mikepenz.materialdrawer.model.SecondaryDrawerItem createSecondaryDrawerItem(String text, DashboardMenuItem tag) {
        com.mikepenz.materialdrawer.model.SecondaryDrawerItem item = new com.mikepenz.materialdrawer.model.SecondaryDrawerItem();
        item.withName(text);
        item.withTextColorRes(R.color.dashboard_drawer_item_text_color);
        item.withTypeface(androidx.core.content.res.ResourcesCompat.getFont(this, R.font.montserrat_regular));
        item.withSelectable(false);
        item.withTag(tag);
        item.withIdentifier((long) tag.val);
        return item;
    }

    /**
     * Does nothing until the drawer exists. Passing true swaps the drawer indicator for the up
     * arrow, and false restores the drawer indicator.
     */
    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        if (this.drawer != null) {
            if (enabled) {
                this.drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                this.drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            }
            getSupportActionBar().setHomeButtonEnabled(enabled);
        }
    }

    /**
     * Page order is Order, Rewards, store search, Inbox. Pages are addressed by DashboardTab
     * ordinal, so this order must match the enum's declaration order. It also wires up the bottom
     * bar and observes the unread count that drives the inbox badge.
     */
    private void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(OrderHostFragment.newInstance());
        fragments.add(RewardsFragment.newInstance());
        fragments.add(BostonStoreSearchFragment.newInstance());
        fragments.add(InboxHomeFragment.newInstance());
        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), fragments);
        this.pagerAdapter = dashboardPagerAdapter;
        this.viewpager.setAdapter(dashboardPagerAdapter);
        this.viewpager.addOnPageChangeListener(new PageChangeListener());
        setupBottomNavigation();
        this.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener());
        this.inboxViewModel.getUnreadCount().observe(this, this::updateInboxBadge);
    }

    /**
     * Finds the inbox item by its menu position, which is the INBOX ordinal. A count of 0 removes
     * the badge; any other count, such as 3, creates or reuses the badge and shows 3.
     */
    private void updateInboxBadge(Integer unreadCount) {
        int id = this.bottomNavigation.getMenu().getItem(DashboardTab.INBOX.ordinal()).getItemId();
        if (unreadCount.intValue() == 0) {
            this.bottomNavigation.removeBadge(id);
        } else {
            this.bottomNavigation.getOrCreateBadge(id).setNumber(unreadCount.intValue());
        }
    }

    // Menu item ids and order follow the tab ordinals
    private void setupBottomNavigation() {
        Menu menu = this.bottomNavigation.getMenu();
        for (DashboardTab tab : DashboardTab.values()) {
            MenuItem menuItem = menu.add(0, tab.ordinal(), tab.ordinal(), tab.getTitleRes());
            menuItem.setIcon(tab.getIconRes());
            // Flag value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
            menuItem.setShowAsActionFlags(1);
        }
    }

    private void openHelp() {
        ActivityNavigator.startActivity(this, HelpFeedbackActivity.class);
    }

    /**
     * If the pager already shows that tab, runs processPendingNavigation instead of switching;
     * otherwise it calls the matching showX method and records the tab. For example, choosing
     * Rewards while on Rewards lets that page resolve its own pending navigation.
     */
    public void setCurrentTab(DashboardTab dashboardTab) {
        if (isCurrentTab(dashboardTab)) {
            processPendingNavigation();
        } else if (dashboardTab != null) {
            switch (dashboardTab) {
                case REWARDS:
                    showRewards();
                    break;
                case ORDER:
                    showOrder();
                    break;
                case LOCATIONS:
                    showLocations();
                    break;
                case INBOX:
                    showInbox();
                    break;
            }
            this.currentTab = dashboardTab;
        }
    }

    /**
     * Moves the pager without animation, then selects the matching bottom bar item only if it
     * differs. Selecting it fires BottomNavListener, which calls setCurrentTab. Because the pager
     * has already moved, that call sees the current tab and goes to processPendingNavigation
     * instead of looping back here. Nothing happens while the activity is finishing.
     */
    public void setDashboardFragment2(DashboardTab tab) {
        if (!isFinishing()) {
            this.viewpager.setCurrentItem(tab.ordinal(), false);
            timber.log.Timber.d("setDashboardFragment() bottomNavigation.getSelectedItemId() = " + this.bottomNavigation.getSelectedItemId() + " " + tab + " " + tab.ordinal(), new Object[0]);
            if (this.bottomNavigation.getSelectedItemId() != tab.ordinal()) {
                this.bottomNavigation.setSelectedItemId(tab.ordinal());
            }
        }
    }

    /**
     * Highlights the Rewards drawer item by identifier without firing its click listener, then
     * switches the page; showOrder and showLocations below work the same way.
     */
    public void showRewards() {
        if (!isFinishing()) {
            this.drawer.setSelection((long) DashboardMenuItem.Rewards.val, false);
            setDashboardFragment2(DashboardTab.REWARDS);
        }
    }

    /**
     * Switches to Rewards first, then asks every attached RewardsFragment to load the offer; a
     * null or empty id only switches the tab.
     */
    public void openRewards(String id) {
        showRewards();
        if (!TextUtils.isEmpty(id)) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof RewardsFragment) {
                    ((RewardsFragment) fragment).loadOffer(id);
                }
            }
        }
    }

    public void showOrder() {
        if (!isFinishing()) {
            this.drawer.setSelection((long) DashboardMenuItem.Order.val, false);
            setDashboardFragment2(DashboardTab.ORDER);
        }
    }

    public void showLocations() {
        if (!isFinishing()) {
            this.drawer.setSelection((long) DashboardMenuItem.Store.val, false);
            setDashboardFragment2(DashboardTab.LOCATIONS);
        }
    }

    public void showInbox() {
        if (!isFinishing()) {
            this.drawer.setSelection((long) DashboardMenuItem.Inbox.val, false);
            setDashboardFragment2(DashboardTab.INBOX);
        }
    }

    /**
     * Compares against the pager position, not against currentTab.
     */
    private boolean isCurrentTab(DashboardTab dashboardTab) {
        return this.viewpager.getCurrentItem() == dashboardTab.ordinal();
    }

    /**
     * Lets the current page's fragment resolve its navigation through FragmentHostResolver. It is
     * skipped when the page has no fragment, when the activity is finishing, or when a resolve is
     * already running. Any exception is logged rather than thrown.
     */
    private void processPendingNavigation() {
        try {
            BaseFragment fragment = this.pagerAdapter.getFragmentAt(this.viewpager.getCurrentItem());
            if (fragment != null && !isFinishing() && !this.navigating) {
                this.navigating = true;
                FragmentHostResolver.resolve(fragment);
                this.navigating = false;
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Ignored unless the screen is resumed. An open drawer is closed first. Otherwise the current
     * page's fragment gets dispatchBackPress, and the default back action runs only if that
     * returns false. Exceptions are logged.
     */
    @Override
    public void onBackPressed() {
        if (isResumed()) {
            try {
                if (!closeDrawerIfOpen()) {
                    boolean backWasHandledBySubFragment = false;
                    BaseFragment fragment = this.pagerAdapter.getFragmentAt(this.viewpager.getCurrentItem());
                    if (fragment != null) {
                        backWasHandledBySubFragment = fragment.dispatchBackPress();
                    }
                    if (!backWasHandledBySubFragment) {
                        super.onBackPressed();
                    }
                }
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
    }

    /**
     * Returns true only when it actually closed an open drawer, which tells onBackPressed that the
     * press is consumed.
     */
    public boolean closeDrawerIfOpen() {
        if (this.drawer == null || !this.drawer.isDrawerOpen()) {
            return false;
        }
        this.drawer.closeDrawer();
        return true;
    }

    /**
     * Acts only when the user is logged in and the bottom bar is bound; a badge count of 0 or less
     * hides the badge.
     */
    private void updateInboxBadgeCount() {
        if (NomNomApplication.isLoggedIn() && this.bottomNavigation != null) {
            int badgeCount = DownloadTracker.instance().badgeCount;
            if (badgeCount > 0) {
                setInboxBadge(badgeCount);
            } else {
                hideInboxBadge();
            }
        }
    }

    /**
     * A missing basket counts as 0. A basket with 2 products shows 2 on the count badge, and a
     * count of 0 hides it. The toolbar basket icon is refreshed in every case, even when the
     * bottom bar is not bound.
     */
    private void updateBasketBadge() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (this.bottomNavigation != null) {
            int count = 0;
            if (basket != null) {
                count = basket.getTotalProductsCount();
            }
            if (count > 0) {
                showBasketCount(count);
            } else {
                hideBasketCount();
            }
        }
        updateBasketIcon();
    }

    private void updateBasketIcon() {
        if (this.basketIconView != null) {
            this.basketIconView.bindBasket(BasketManager.getInstance().getBasket());
        }
    }

    /**
     * Opens the basket when one exists, and otherwise opens the empty-basket link.
     */
    private class BasketCheckoutListener implements BasketClickListener {
        @Override
        public void onBasketClick() {
            if (BasketManager.getInstance().getBasket() != null) {
                DashboardActivity.this.openBasket();
            } else {
                LegalLinks.openEmptyBasket(DashboardActivity.this);
            }
        }
    }

    /**
     * Each page change invalidates the options menu, so onCreateOptionsMenu rebuilds the basket
     * icon.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            DashboardActivity.this.invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Rechecks the basket; if it is gone, falls back to the Order tab and hides that page's
     * loading state.
     */
    private void openBasket() {
        Basket b = BasketManager.getInstance().getBasket();
        if (b != null) {
            BasketActivity.Companion.launch(this, b);
            return;
        }
        showOrder();
        refreshOrderFragment();
    }

    /**
     * Acts only when the current page is an OrderHostFragment.
     */
    private void refreshOrderFragment() {
        BaseFragment fragment = this.pagerAdapter.getFragmentAt(this.viewpager.getCurrentItem());
        if (fragment instanceof OrderHostFragment) {
            ((OrderHostFragment) fragment).hideLoading();
        }
    }

    /**
     * Visibility 0 is View.VISIBLE, and the count is shown as text; in the hide methods, 8 is
     * View.GONE and the text is cleared as well.
     */
    private void showBasketCount(int count) {
        if (this.basketCountBadge != null) {
            this.basketCountBadge.setVisibility(0);
            this.basketCountBadge.setText(count + "");
        }
    }

    private void hideBasketCount() {
        if (this.basketCountBadge != null) {
            this.basketCountBadge.setVisibility(8);
            this.basketCountBadge.setText("");
        }
    }

    private void setInboxBadge(int count) {
        if (this.inboxBadge != null) {
            this.inboxBadge.setVisibility(0);
            this.inboxBadge.setText(count + "");
        }
    }

    private void hideInboxBadge() {
        if (this.inboxBadge != null) {
            this.inboxBadge.setVisibility(8);
            this.inboxBadge.setText("");
        }
    }

    /**
     * Does nothing while accountHeader is null; otherwise the header gets a fresh profile item,
     * which is null when no profile is signed in.
     */
    private void refreshAccountHeader() {
        if (this.accountHeader != null) {
            this.accountHeader.updateProfile(createAccountHeader());
        }
    }

    /**
     * Dispatches by request code, where -1 is RESULT_OK. Code 123 with data shows any non-empty
     * returned message in a success dialog. Code 921, which account settings uses, opens
     * onboarding and finishes when the logout flag is set. Code 7075 sets pendingRefresh and
     * applies the order type and time from the extras. Anything else goes to facebookHelper if
     * present; otherwise a successful store-detail result starts an order at the returned store.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataBack) {
        super.onActivityResult(requestCode, resultCode, dataBack);
        if (dataBack == null || requestCode != 123 || resultCode != -1) {
            if (dataBack == null || requestCode != 921 || resultCode != -1) {
                if (resultCode == -1 && requestCode == 7075) {
                    pendingRefresh = true;
                    Bundle extras = dataBack.getExtras();
                    if (extras != null) {
                        // The order type is parsed by LegacyDeliveryMode.fromValue and the time is
                        // unwrapped from a Parceler parcel, under the keys held in orderTypeKey
                        // and timeWantedKey.
                        setOrderTypeAndTime(LegacyDeliveryMode.fromValue(extras.getString(orderTypeKey)), (BasketTimeWanted) org.parceler.Parcels.unwrap(extras.getParcelable(timeWantedKey)));
                    }
                } else if (this.facebookHelper != null) {
                    this.facebookHelper.onActivityResult(requestCode, resultCode, dataBack);
                } else if (dataBack != null && resultCode == -1 && requestCode == StoreDetailWrapperActivity.requestCode) {
                    orderAtStore((Restaurant) org.parceler.Parcels.unwrap(dataBack.getBundleExtra(StoreDetailWrapperActivity.storeExtraKey).getParcelable(StoreDetailWrapperActivity.storeExtraKey)));
                }
            } else if (dataBack.getBooleanExtra(getString(R.string.resultLogout), false)) {
                ActivityNavigator.startActivity(this, OnBoardingActivity.class);
                finish();
            }
        } else {
            String message = dataBack.getStringExtra(getString(R.string.resultMessage));
            if (message != null && !message.isEmpty()) {
                DialogUtils.showDialogWithTitle(this, message, getString(R.string.resultSuccess));
            }
        }
    }

    /**
     * Shows a progress dialog, then runs the basket updates through ConnectivityMonitor. Each time
     * the callback runs, it dismisses the dialog, and on error it shows and logs the message.
     */
    protected void setOrderTypeAndTime(LegacyDeliveryMode orderType, BasketTimeWanted timeWanted) {
        LegacyProgressDialog.showProgress(this, getString(R.string.pleaseWait));
        final DashboardActivity activity = this;
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Pickup and Unknown leave the basket's order type unchanged, and any other mode
                // is applied. A null time leaves the wanted time as it was.
                if (!(orderType == LegacyDeliveryMode.Pickup || orderType == LegacyDeliveryMode.Unknown)) {
                    BasketManager.getInstance().setOrderType(orderType);
                }
                if (timeWanted != null) {
                    BasketManager.getInstance().setTimeWanted(timeWanted);
                }
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable e) {
                LegacyProgressDialog.dismissProgress();
                if (e != null) {
                    DialogUtils.showMessage((Activity) activity, e.getMessage());
                    timber.log.Timber.e(e);
                }
            }
        });
    }

    /**
     * basketReceiver is an inner class of this activity and was registered through the application
     * instance, so unregistering here ends that link when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), this.basketReceiver);
    }

    public void openDrawer() {
        if (this.drawer != null && !isFinishing()) {
            this.drawer.openDrawer();
        }
    }

    /**
     * setIntent makes later getIntent calls, such as the Branch session in onStart, see this
     * intent. Deep-link data is handled first, then the openRewards extra switches to Rewards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentData(intent);
        if (intent != null && !isFinishing()) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getBoolean("openRewards")) {
                showRewards();
            }
        }
    }

    /**
     * Shows or hides the bottom bar and the dashboardToolTip view together, using 0 for
     * View.VISIBLE and 8 for View.GONE; nothing changes if the bar is not in the layout.
     */
    public void setBottomNavVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        View bottomNavigationView = findViewById(R.id.bottomNavigation);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(visibility);
            findViewById(R.id.dashboardToolTip).setVisibility(visibility);
        }
    }

    /**
     * Unlike openDrawer, it does not check isFinishing; it opens the drawer only if it is
     * currently closed.
     */
    public void ensureDrawerOpen() {
        if (this.drawer != null && !this.drawer.isDrawerOpen()) {
            this.drawer.openDrawer();
        }
    }

    /**
     * Returns a new navigator on each call. Selecting a store that supports order ahead starts an
     * order there; otherwise an alert says the store does not support online ordering.
     */
    @Override
    public StoreSearchNavigator getNavigation() {
        return new StoreSearchNavigator(this) {
            @Override
            public void selectStore(Restaurant store, Persistable searchResult) {
                timber.log.Timber.d("storeSelected($store)", new Object[0]);
                if (store.isSupportsOrderAhead()) {
                    DashboardActivity.this.orderAtStore(store);
                } else {
                    AlertDialogs.showAlert(DashboardActivity.this, DashboardActivity.this.getString(R.string.selected_store_not_supports_online_ordering));
                }
            }
        };
    }

    /**
     * Switches to the Order tab, then hands the store to every attached fragment that implements
     * OrderHost.
     */
    private void orderAtStore(Restaurant store) {
        showOrder();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderHost) {
                ((OrderHost) f).startOrderWithStore(store);
            }
        }
    }

    /**
     * Maps the clicked item's DashboardMenuItem tag to a tab switch, a screen or a LegalLinks
     * page. Items without a tag return false at once. A tag with no case here, such as Pay or
     * Inbox, throws IllegalArgumentException. Every handled case also returns false, which leaves
     * the drawer's default click handling in place.
     */
    private class DrawerItemClickListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {
        @Override
        public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
            timber.log.Timber.d("DrawerItemClickListener::onItemClick(" + position + ", " + drawerItem + ") " + drawerItem.getTag(), new Object[0]);
            DashboardMenuItem tag = (DashboardMenuItem) drawerItem.getTag();
            if (tag == null) {
                return false;
            }
            switch (tag) {
                case Order:
                    DashboardActivity.this.setCurrentTab(DashboardTab.ORDER);
                    break;
                case Rewards:
                    DashboardActivity.this.setCurrentTab(DashboardTab.REWARDS);
                    break;
                case Store:
                    DashboardActivity.this.setCurrentTab(DashboardTab.LOCATIONS);
                    break;
                case ShopOnline:
                    LegalLinks.openShopOnline(DashboardActivity.this);
                    break;
                case HelpAndFeedback:
                    DashboardActivity.this.openHelp();
                    break;
                case AboutUs:
                    LegalLinks.openAboutUs(DashboardActivity.this);
                    break;
                case EditProfile:
                    // Request code 921 is the one onActivityResult checks for the logout flag.
                    ActivityNavigator.startActivityForResult(DashboardActivity.this, AccountSettingsActivity.class, null, 921);
                    break;
                case ManageCards:
                    ActivityNavigator.startActivity(DashboardActivity.this, ManageCardsActivity.class);
                    break;
                case ManageAddresses:
                    ActivityNavigator.startActivity(DashboardActivity.this, ManageAddressesActivity.class);
                    break;
                case TransactionHistory:
                    ActivityNavigator.startActivity(DashboardActivity.this, TransactionHistoryActivity.class);
                    break;
                case GiftCard:
                    LegalLinks.openGiftCards(DashboardActivity.this);
                    break;
                case Feedback:
                    LegalLinks.openFeedback(DashboardActivity.this);
                    break;
                case SignUpLogin:
                    // Finishes the dashboard so that onboarding replaces it.
                    ActivityNavigator.startActivity(DashboardActivity.this, OnBoardingActivity.class);
                    DashboardActivity.this.finish();
                    break;
                case FAQ:
                    LegalLinks.openFaq(DashboardActivity.this);
                    break;
                case LoyaltyProgramRules:
                    LoyaltyProgramRulesActivity.start(DashboardActivity.this);
                    break;
                case NutritionalInformation:
                    LegalLinks.openNutritionalInformation(DashboardActivity.this);
                    break;
                case ContactUs:
                    LegalLinks.openContactUs(DashboardActivity.this);
                    break;
                case TermsConditions:
                    LegalLinks.openTermsAndConditions(DashboardActivity.this);
                    break;
                case PrivacyPolicy:
                    LegalLinks.openPrivacyPolicy(DashboardActivity.this);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown tag = " + tag);
            }
            return false;
        }
    }

    /**
     * Treats the toolbar navigation click as a back press only when the view's content description
     * equals getCloseDescription(); in that case it calls onBackPressed and consumes the click.
     * Otherwise it returns false so the drawer toggle handles the click.
     */
    private class BackButtonListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerNavigationListener {
        @Override
        public boolean onNavigationClickListener(View view) {
            if (!view.getContentDescription().equals(DashboardActivity.this.getCloseDescription())) {
                return false;
            }
            DashboardActivity.this.onBackPressed();
            return true;
        }
    }

    /**
     * Menu item ids equal tab ordinals, as set in setupBottomNavigation, so the id indexes
     * DashboardTab.values() directly; for example, id 1 picks the second declared tab. Returning
     * true shows the item as selected.
     */
    private class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            DashboardTab selected = DashboardTab.values()[item.getItemId()];
            DashboardActivity.this.setCurrentTab(selected);
            return true;
        }
    }
}
