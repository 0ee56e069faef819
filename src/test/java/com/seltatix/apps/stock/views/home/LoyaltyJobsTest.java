package com.seltatix.apps.stock.views.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.apps.stock.managers.DataDownloadService;
import com.seltatix.apps.stock.managers.PushNotificationService;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.views.home.inbox.InboxDetailFragment;
import com.seltatix.apps.stock.views.home.inbox.InboxMessageListFragment;
import com.seltatix.apps.stock.views.home.rewards.LoyaltyProgramRulesActivity;
import com.seltatix.apps.stock.views.home.rewards.RewardDetailDialogFragment;
import com.seltatix.apps.stock.views.home.rewards.RewardsFragment;
import com.urbanairship.UAirship;

import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardTab;
import com.seltatix.apps.stock.views.more.SocialReferralActivity;
import com.seltatix.apps.stock.views.order.product.ProductActivity;
import com.seltatix.apps.stock.views.rewards.detail.RewardDetailActivity;
import com.seltatix.apps.stock.views.profile.BostonProfileActivity;
import com.seltatix.apps.stock.views.splash.SplashActivity;
import com.seltatix.apps.stock.views.store.detail.StoreDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.time.Duration;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.clickable;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static org.junit.Assert.assertFalse;
import static com.seltatix.apps.stock.views.AppScreens.find;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loyalty jobs of a signed-in user on the app's own screens, from the splash screen on,
 * against the local server: deep links, the rewards tab, the inbox and push.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        RepositoryRegistry.getInstance().setToken(null);    // not the ordering account an earlier test signed in
        BasketManager.getInstance().deleteBasket();    // nor the order an earlier test started
        AppScreens.signUp("kim@example.com", "Kim", "Lane");
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);   // the app links the ordering account
    }

    /** The home screen the splash screen opens for the signed-in user. */
    private static ActivityController<DashboardActivity> launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, home).setup();
        idle();
        return controller;
    }

    private static int tab(DashboardActivity home) {
        return ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** A tapped link of the app's scheme, resolved through the manifest and handed to the open home screen, as Android does. */
    private static void open(ActivityController<DashboardActivity> home, String type, String id) throws Exception {
        Uri.Builder link = Uri.parse("bostonmarket://open/" + type).buildUpon();
        if (id != null) {
            link.appendQueryParameter("id", id);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, link.build()).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = home.get().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(DashboardActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        home.newIntent(view.setClassName(target.packageName, target.name));
        idle();
    }

    /** The text of the dialog shown last. */
    private static View dialogText(String text) {
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void eachDeepLinkOpensItsScreen() throws Exception {
        ActivityController<DashboardActivity> controller = launch();
        DashboardActivity home = controller.get();

        open(controller, "rewards", null);
        assertEquals(DashboardTab.REWARDS.ordinal(), tab(home));
        open(controller, "stores", null);
        assertEquals(DashboardTab.LOCATIONS.ordinal(), tab(home));
        open(controller, "orders", null);
        assertEquals(DashboardTab.ORDER.ordinal(), tab(home));
        open(controller, "inbox", null);
        assertEquals(DashboardTab.INBOX.ordinal(), tab(home));
        open(controller, "favorite_orders", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DashboardTab.ORDER.ordinal(), tab(home));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.boston_home_order_view_pager)).getCurrentItem());   // Favorites
        open(controller, "more", null);
        settleDrawer(home.getWindow().getDecorView());
        assertTrue(home.closeDrawerIfOpen());

        open(controller, "store_detail", "101");
        await(() -> find(home.getSupportFragmentManager(), StoreDetailFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // the store's map comes up before the user leaves
        home.getSupportFragmentManager().popBackStack();
        open(controller, "store_detail", "999");
        await(() -> dialogText(home.getString(R.string.storeNotFound)) != null);
        open(controller, "pay", null);
        assertNotNull(dialogText(home.getString(R.string.deeplinkFallback)));

        open(controller, "referafriend", null);
        SocialReferralActivity referral = Robolectric.buildActivity(SocialReferralActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Refer a friend", ((TextView) referral.findViewById(R.id.headerText)).getText().toString());
        open(controller, "signup", null);
        Intent signUp = shadowOf(home).getNextStartedActivity();
        assertEquals(BostonSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        Robolectric.buildActivity(BostonSignUpActivity.class, signUp).setup();
        open(controller, "profile", null);
        assertEquals(BostonProfileActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void productAndRewardLinksOpenTheProductAndTheRewardDetails() throws Exception {
        ActivityController<DashboardActivity> controller = launch();
        DashboardActivity home = controller.get();

        open(controller, "reward_detail", "1");
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        RewardDetailActivity reward = Robolectric.buildActivity(RewardDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Free Cornbread", ((TextView) reward.findViewById(R.id.rewardName)).getText().toString());

        open(controller, "product", "12");   // cornbread, with no store of the user's to order it at
        AlertDialog noStore = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(noStore.getWindow().getDecorView(), home.getString(R.string.storeNotFoundForProduct)));
        noStore.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StoreManager.getInstance().addFavorite(StoreManager.getInstance().getStoreById(101, DataSource.OriginalData));
        open(controller, "product", "12");   // at the user's favourite store
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        assertNotNull(withText(product.getWindow().getDecorView(), "Cornbread"));
    }

    /** The points of the loyalty summary that the app keeps. */
    private static double points() throws Exception {
        return LoyaltyManager.getInstance().getSummary(DataSource.CachedData).getPoints();
    }

    /** Runs the app's data download job, as the system's job scheduler does. */
    private static void runDataDownload() throws Exception {
        DataDownloadService service = Robolectric.buildService(DataDownloadService.class).create().get();
        Method work = DataDownloadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent());
        idle();
    }

    /** Waits until no refresh that the home screen started is still under way. */
    private static void settled() throws Exception {
        await(() -> UpdateManager.isQueued(UpdateManager.DataType.AccountStatus, UpdateManager.DataType.AccountHistory,
                UpdateManager.DataType.Notifications, UpdateManager.DataType.CheckInHistory,
                UpdateManager.DataType.RecentOrders, UpdateManager.DataType.FavoriteOrders));
    }

    /** The device's network going down or up, and Android's broadcast of it. */
    private void network(boolean connected) throws Exception {
        server.get().setOffline(!connected);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void storesAndPointsAreRefreshedInTheBackgroundAndOnceTheNetworkIsBack() throws Exception {
        launch();
        settled();
        assertNotNull(StoreManager.getInstance().getStoreById(201, DataSource.CachedData));   // the splash screen's download
        assertEquals(100, points(), 0);

        server.get().sessionM().addPoints("kim@example.com", 50);   // a visit
        runDataDownload();
        await(() -> UpdateManager.isSynced(UpdateManager.DataType.AccountStatus));
        assertEquals(150, points(), 0);

        settled();
        network(false);
        server.get().sessionM().addPoints("kim@example.com", 50);
        for (int tries = 0; tries < 5 && (tries == 0 || UpdateManager.isSynced(UpdateManager.DataType.AccountStatus)); tries++) {
            runDataDownload();   // again while a refresh begun online ends after the network went
            await(() -> UpdateManager.isQueued(UpdateManager.DataType.AccountStatus));
        }
        assertFalse(UpdateManager.isSynced(UpdateManager.DataType.AccountStatus));
        assertEquals(150, points(), 0);

        network(true);
        await(() -> UpdateManager.isSynced(UpdateManager.DataType.AccountStatus));
        assertEquals(200, points(), 0);
    }

    @Test
    public void theRewardsTabShowsThePointsAndRedeemsOnlyWhatThePointsCover() throws Exception {
        DashboardActivity home = launch().get();
        select(home, DashboardTab.REWARDS);
        RewardsFragment rewards = find(home.getSupportFragmentManager(), RewardsFragment.class);
        View tab = rewards.getView();
        TextView points = tab.findViewById(R.id.boston_rewards_points_count);
        await(() -> "100".contentEquals(points.getText()));

        View tooDear = openReward(rewards, "Free Half Chicken Meal");
        assertFalse(tooDear.findViewById(R.id.confirmButton).isEnabled());
        tooDear.findViewById(R.id.closeButton).performClick();
        idle();

        View cornbread = openReward(rewards, "Free Cornbread");
        assertEquals("One piece of cornbread with any meal.", ((TextView) cornbread.findViewById(R.id.rewardDescription)).getText().toString());
        assertTrue(cornbread.findViewById(R.id.confirmButton).isEnabled());
        cornbread.findViewById(R.id.confirmButton).performClick();
        await(() -> "60".contentEquals(points.getText()));

        ((TabLayout) tab.findViewById(R.id.boston_rewards_tab_layout)).getTabAt(1).select();
        idle();
        await(() -> withText(tab, "FREE CORNBREAD") != null);
        assertEquals(null, withText(tab, "Free Half Chicken Meal"));

        RecyclerView drawer = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        String rulesLink = home.getString(R.string.drawer_loyalty_program_rules);
        for (int i = 0; withText(layOut(drawer), rulesLink) == null && i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
        }
        clickable(withText(drawer, rulesLink)).performClick();
        LoyaltyProgramRulesActivity rules = Robolectric.buildActivity(LoyaltyProgramRulesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertNotNull(withText(rules.getWindow().getDecorView(), rules.getResources().getStringArray(R.array.loyalty_rules)[0]));
    }

    @Test
    public void anInboxMessageIsReadOnTheInboxTabAndDeleted() throws Exception {
        DashboardActivity home = launch().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
        receivePush("m-1", "Double points this week", "Earn double points on every order.");
        await(() -> tabs.getBadge(DashboardTab.INBOX.ordinal()) != null);
        assertEquals(1, tabs.getBadge(DashboardTab.INBOX.ordinal()).getNumber());

        select(home, DashboardTab.INBOX);
        View inbox = find(home.getSupportFragmentManager(), InboxMessageListFragment.class).getView();
        await(() -> withText(inbox, "Double points this week") != null);
        assertNotNull(withText(inbox, "Earn double points on every order."));
        await(() -> tabs.getBadge(DashboardTab.INBOX.ordinal()) == null);

        inRow(withText(inbox, "Double points this week"), R.id.inbox_see_more_button).performClick();
        idle();
        InboxDetailFragment detail = find(home.getSupportFragmentManager(), InboxDetailFragment.class);
        assertNotNull(detail);
        detail.getParentFragmentManager().popBackStack();
        idle();

        View list = find(home.getSupportFragmentManager(), InboxMessageListFragment.class).getView();
        inRow(withText(list, "Double points this week"), R.id.inbox_remove_item_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> withText(list, "Double points this week") == null);
        assertTrue(UAirship.shared().getInbox().getMessages().isEmpty());
    }

    @Test
    public void aPushOpensTheRewardsTabWhilePushIsOnInTheProfile() throws Exception {
        BostonProfileActivity profile = Robolectric.buildActivity(BostonProfileActivity.class).setup().get();
        idle();
        Switch pushSwitch = inRow(scrollTo(profile.getWindow().getDecorView(), "Push Notifications"), Switch.class);
        pushSwitch.performClick();
        assertTrue(UAirship.shared().getPushManager().isUserNotificationsEnabled());

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        receivePush(null, "You earned 10 points", null);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, homeIntent).setup().get();
        idle();
        assertEquals(DashboardTab.REWARDS.ordinal(), tab(home));

        pushSwitch.performClick();
        assertFalse(UAirship.shared().getPushManager().isUserNotificationsEnabled());
        receivePush(null, "You earned 20 points", null);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    private static void select(DashboardActivity home, DashboardTab tab) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab.ordinal());
        idle();
    }

    /** Android moves a sliding drawer as it draws it; nothing draws on the JVM. */
    private static void settleDrawer(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settleDrawer(((ViewGroup) view).getChildAt(i));
            }
        }
        idle();
    }

    /** A push through the app's messaging service, as Firebase delivers it. */
    private static void receivePush(String inboxId, String alert, String description) {
        Bundle data = new Bundle();
        data.putString("com.urbanairship.push.ALERT", alert);
        if (inboxId != null) {
            data.putString("_uamid", inboxId);
            data.putString("description", description);
        }
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** Scrolls the lists of a screen until a text shows. */
    private static View scrollTo(View screen, String text) throws Exception {
        for (int position = 0; position < 30 && withText(screen, text) == null; position++) {
            scrollAll(screen, position);
            idle();
        }
        return withText(screen, text);
    }

    private static void scrollAll(View view, int position) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(position);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollAll(((ViewGroup) view).getChildAt(i), position);
            }
        }
    }

    /** A view of a type in the row that shows a label. */
    private static <T extends View> T inRow(View label, Class<T> type) {
        for (View row = label; row != null; row = (View) row.getParent()) {
            T found = first(row, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View inRow(View label, int id) {
        View row = label;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a reward's button in the reward store and returns the details it opens. */
    private static View openReward(RewardsFragment rewards, String name) throws Exception {
        View row = scrollTo(rewards.getView(), name);
        inRow(row, android.widget.Button.class).performClick();
        idle();
        return ((RewardDetailDialogFragment) rewards.getChildFragmentManager().findFragmentByTag("RewardDetailDialogFragment")).getView();
    }
}
