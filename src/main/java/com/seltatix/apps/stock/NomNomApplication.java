/*
 * Bootstraps the app process: onCreate stores the singleton, builds the dependency component from
 * a StockModule, then configures authentication, analytics, fonts, the store, menu, basket, order
 * and loyalty managers, bug reporting and deep links before watching the profile stream. The
 * component is shared state that most steps read, directly or through the static getComponent(),
 * so it has to exist before they run. Two subscriptions to ProfileRepository.getProfile() drive
 * later work: one turns each profile into a billing account token or logs out when there is none,
 * the other updates the Airship named user and restarts Radar tracking.
 */
package com.seltatix.apps.stock;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.instabug.bug.BugReporting;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.urbanairship.UAirship;
import com.seltatix.NomNomCoreSDK.formatting.CoreSdkSetup;
import com.seltatix.NomNomCoreSDK.formatting.LoggingInterceptor;
import com.seltatix.NomNomCoreSDK.formatting.RetryInterceptor;
import static com.seltatix.NomNomCoreSDK.formatting.AppUtils.enableTls;
import com.seltatix.NomNomCoreSDK.manager.ApiClient;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.CheckoutManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.manager.CountManager;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.NewsManager;
import com.seltatix.NomNomCoreSDK.manager.OrderValidator;
import com.seltatix.NomNomCoreSDK.services.FeedbackService;
import com.seltatix.NomNomCoreSDK.services.LoyaltyService;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.cache.TagCountStore;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonLogInActivity;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.views.profile.password.BostonForgetPasswordActivity;
import com.seltatix.nomnom.android.common.fonts.FontLoader;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.feature.authentication.AuthenticationManager;
import com.seltatix.nomnom.feature.authentication.config.AuthConfig;
import com.seltatix.nomnom.feature.authentication.config.AuthNavigator;
import com.seltatix.nomnom.feature.authentication.config.PasswordRules;
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager;
import com.seltatix.olosdk.OloUserTokenPreference;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.OloAuthClient;
import com.seltatix.olosdk.api.OloBillingAccountApi;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.MenuRepository;
import com.seltatix.olosdk.repository.MetaDataRepository;
import com.seltatix.olosdk.repository.OrderRepository;
import com.seltatix.olosdk.repository.StoreRepository;
import com.seltatix.olosdk.repository.StoreValueCardRepository;

import io.branch.referral.Branch;
import io.radar.sdk.Radar;
import io.radar.sdk.RadarTrackingOptions;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class NomNomApplication extends MultiDexApplication {

    /**
     * Created once in onCreate; the static accessors reach it through the instance field, so they
     * work only after onCreate has run.
     */
    private AppComponent component;
    /**
     * Null until onCreate assigns it as its first step.
     */
    static NomNomApplication instance;
    /**
     * Holds the profile subscription started in initSessionM.
     */
    private Subscription sessionSubscription;
    /**
     * Reads and writes the cached billing account id through current(), put() and clear(); it is
     * created in initSessionM, so handleSessionMToken and logout rely on that having run.
     */
    OloUserTokenPreference oloSdk;

    public static NomNomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the component is built so code reached later in onCreate, such as
        // initOloSdk calling the static getComponent(), resolves to this object.
        NomNomApplication.instance = this;

        // The module receives this application; every later step that touches the component
        // depends on this build completing first.
        this.component = DaggerStockComponent.builder()
                .stockModule(new StockModule(this))
                .build();

        initNoOp();
        CoreSdkSetup.init(this);
        initAuthentication();
        AnalyticsLogger.initialize();
        initFonts();
        // initOloSdk catches and logs its own exceptions, so a failure there does not stop
        // Instabug, Facebook, Branch or the login observer below.
        initOloSdk(this);
        initInstabug();
        initFacebook();
        initBranch(this);
        // Runs last; each profile emission then updates the Airship named user and calls
        // initRadar.
        observeLoginState();
    }

    /**
     * Called from updateUrbanAirshipChannel on every profile emission, so Radar is initialized,
     * tagged with the Airship channel and session ids, and told to start tracking again on each
     * login state change.
     */
    private void initRadar() {
        Radar.initialize(this, getString(R.string.radarApiKey));
        // include Urban Airship channel ID and session ID in user metadata
        try{
            JSONObject metadata = new JSONObject();
            metadata.put("airshipChannelId", UAirship.shared().getPushManager().getChannelId());
            metadata.put("airshipSessionId",UAirship.shared().getAnalytics().getSessionId());
            Radar.setMetadata(metadata);
        }
        catch (Exception e){
            Timber.e(e);
        }
        // Reached whether or not the metadata step threw, since that catch only logs; a failure
        // there only drops the metadata.
        Radar.startTracking(RadarTrackingOptions.RESPONSIVE);
    }

    private void initBranch(Context context) {
        // The branchProdEnv boolean resource selects the environment: false switches Branch to
        // test mode before the auto instance is created.
        if (!context.getResources().getBoolean(R.bool.branchProdEnv)) {
            // Non-production Branch environment
            Branch.enableTestMode();
        }
        // Initialize Branch SDK inside the Application class
        Branch.getAutoInstance(this);
    }

    /**
     * Registers the date format, password limits, task queue and screen navigation that
     * AuthenticationManager uses.
     */
    private void initAuthentication() {
        AuthenticationManager.initialize(new AuthConfig() {
            @Override
            public DateTimeFormatter getDateFormat() {
                return DateTimeFormat.forPattern("MM/dd/yyyy");
            }

            @Override
            public PasswordRules getPasswordRules() {
                return new PasswordRules() {
                    @Override
                    public int getMaxNameLength() {
                        // Limits are names up to 10 characters and passwords from 8 to 20
                        // characters; for example a 20-character password sits exactly at
                        // getMaxPasswordLength.
                        return 10;
                    }

                    @Override
                    public int getMinPasswordLength() {
                        return 8;
                    }

                    @Override
                    public int getMaxPasswordLength() {
                        return 20;
                    }
                };
            }

            @Override
            public TaskQueue getTaskQueue() {
                // Reads the component when AuthenticationManager asks, not at registration, so it
                // returns the component's TaskQueue at call time.
                return component.getTaskQueue();
            }
        }, new AuthNavigator() {
            @Override
            public void openSignUp(Context context) {
                // Sign-up and log-in screens opened from here are both tagged
                // AuthSource.ON_BOARDING.
                context.startActivity(BostonSignUpActivity.createIntent(context, AuthSource.ON_BOARDING));
            }

            @Override
            public void openLogIn(Context context) {
                context.startActivity(BostonLogInActivity.createIntent(context, AuthSource.ON_BOARDING));
            }

            @Override
            public void openForgotPassword(Context context) {
                // Passes the app name and reset-password URL resources to the forgot-password
                // screen.
                BostonForgetPasswordActivity.Companion.start(context, context.getString(R.string.app_name),
                        context.getString(R.string.urlResetPassword));
            }

            @Override
            public void openHome(Context context) {
                AppUtils.navigateToHome(context);
            }
        });
    }

    private void initFacebook() {
        com.facebook.appevents.AppEventsLogger.activateApp(this);
    }

    private void initFonts() {
        FontLoader.loadFont(this, "MONOSPACE", getResources().getString(R.string.fontAppRegular));
        FontLoader.loadFont(this, "SERIF", getResources().getString(R.string.fontAppMedium));
    }

    public void initOloSdk(Context context) {
        // Everything runs in one try block, so the first exception skips all later managers,
        // including initSessionM, and is only logged.
        try {
            // The client (10 MB disk cache, 15-second timeouts, TLS) is built first because
            // setHttpClient below needs it.
            OkHttpClient client = createOkHttpClient(context);
            RetryInterceptor retryPolicy = new RetryInterceptor(2);
            Resources resources = context.getResources();
            String baseUrl = resources.getString(R.string.OloHost);
            String oloAppKey = resources.getString(R.string.OloKey);
            // OloAuthClient is initialized before it is registered with ApiRequester and given the
            // HTTP client and retry policy.
            OloAuthClient.getInstance().init(context, baseUrl, oloAppKey, false);
            ApiRequester.setCoreClient(OloAuthClient.getInstance());
            OloAuthClient.getInstance().setHttpClient(client, retryPolicy);
            String olo_sessionm_host_base_url = resources.getString(R.string.sessionMApiUrl);
            String sessionm_app_key = resources.getString(R.string.sessionMApiKey);
            String olo_external_order_key = "";

            RealmManager.init(context, olo_external_order_key);
            UserManager.initialize(new MetaDataRepository());

            StoreManager.initialize(new StoreRepository());
            UserManager.initialize(new MetaDataRepository());
            StoreValueCardManager.initialize(null, new StoreValueCardRepository());
            MenuManager.initialize(new MenuRepository());
            BasketManager.initialize(new BasketOrderService(getString(R.string.rewardKey)));
            OrderManager.initialize(new OrderRepository());
            CountManager.initialize(new TagCountStore());
            // Uses the component's TaskQueue and checkout repository, which onCreate has already
            // built by this point.
            RepositoryRegistry.initialize(getComponent().getTaskQueue(), getComponent().getCheckoutRepository(), "olo");
            ApiClient.init(context, context.getString(R.string.nomnomApiUrl), false);
            // authorizeNomNom is registered so NomNom API requests get the bearer header whenever
            // a user is logged in.
            ApiClient.configure(null, this::authorizeNomNom);
            // One LoyaltyService instance is shared by LoyaltyManager and NewsManager.
            LoyaltyService loyaltyService = new LoyaltyService();
            LoyaltyManager.initialize(loyaltyService);
            NewsManager.initialize(loyaltyService);
            OrderValidator.initialize(new FeedbackService());
            CheckoutManager.initialize(getString(R.string.appClientId), CheckoutManager.Environment.NomNom);
            // Called last so the profile subscription starts only once RepositoryRegistry and the
            // other managers are initialized; handleSessionMToken relies on
            // RepositoryRegistry.getInstance().
            initSessionM();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    // NomNom API requests carry the signed-in user's SessionM token
    private Response authorizeNomNom(Interceptor.Chain chain) throws IOException {
        // Copies the outgoing request; when isLoggedIn() is true it adds the SessionM access token
        // as a bearer header, otherwise the request proceeds unchanged.
        Request.Builder request = chain.request().newBuilder();
        if (isLoggedIn()) {
            // The cast requires the component's ProfileRepository to be a SessionMUserManager,
            // otherwise it throws ClassCastException inside the request chain.
            request.header("Authorization", "Bearer " + ((SessionMUserManager) getComponent().getProfileRepository()).currentAccessToken());
        }
        return chain.proceed(request.build());
    }

    private void initSessionM() {
        // Created before subscribing because handleSessionMToken and logout read it.
        oloSdk = new OloUserTokenPreference(this);
        ProfileRepository profileRepository = getComponent().getProfileRepository();
        // Emissions are handled on the io scheduler, so the account lookup in handleSessionMToken
        // runs off the emitting thread.
        sessionSubscription =  profileRepository.getProfile().observeOn(Schedulers.io()).subscribe(optional -> {
            handleSessionMToken(profileRepository, optional);
        });
    }

    private void handleSessionMToken(ProfileRepository profileRepository, Option optional) {
        // With a profile, an existing registry token is kept; otherwise the cached account id is
        // used, and only if that is empty is the SessionM access token exchanged for an account id
        // via getOrCreateAccount and cached.
        if(optional.isPresent()){
            try {
                String token = RepositoryRegistry.getInstance().getToken(null);
                if (TextUtils.isEmpty(token)) {
                    // For example, with no registry token and a cached id, that id becomes the
                    // token with no network call; with neither and no SessionM token, the value
                    // read from oloSdk is still passed to setToken.
                    String accountId = oloSdk.current();
                    if(TextUtils.isEmpty(accountId)){
                        SessionMUserManager sessionMUserManager = ((SessionMUserManager)profileRepository);
                        String authToken = sessionMUserManager.currentAccessToken();
                        if (!TextUtils.isEmpty(authToken)) {
                            accountId = OloBillingAccountApi.getOrCreateAccount("sessionm-bostonmarket", authToken);
                            oloSdk.put(accountId);
                        }
                    }

                    RepositoryRegistry.getInstance().setToken(accountId);
                }
            } catch (Exception e) {
                // Any failure here, such as the cast or the account request throwing, is logged
                // and a profile refresh is attempted; errors from that refresh are logged as well.
                Timber.w(e, "Failed to make getOrCreate request with session-m token");
                try {
                    profileRepository.fetchProfile();
                } catch (Exception refreshError) {
                    Timber.e(refreshError);
                }
            }
        }else{
            // An absent profile means logged out, so tokens and saved orders are cleared.
            logout();
        }
    }

    private void initNoOp() {
    }

    public static OkHttpClient createOkHttpClient(Context context) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the size limit for the okhttpCache directory under
        // the app's cache dir.
        long maxCacheSize = 10 * 1024 * 1024;
        File cacheDirectory = new File(context.getCacheDir(), "okhttpCache");
        Cache cache = new Cache(cacheDirectory, maxCacheSize);
        LoggingInterceptor interceptor = new LoggingInterceptor();
        interceptor.setLevel(LoggingInterceptor.Level.NONE);
        // Connect, write and read each time out after 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache).
                addInterceptor(interceptor).
                connectTimeout(15, TimeUnit.SECONDS).
                writeTimeout(15, TimeUnit.SECONDS).
                readTimeout(15, TimeUnit.SECONDS);

        return enableTls(builder).build();
    }

    private void initInstabug() {
        String instabugKey = getResources().getString(R.string.instabugId);

        // Instabug is set up only when the instabugId resource is non-empty, and shaking the
        // device opens bug reporting.
        if (!instabugKey.isEmpty()) {
            new Instabug.Builder(this, instabugKey)
                    .setInvocationEvents(InstabugInvocationEvent.SHAKE)
                    .build();

            BugReporting.setShakingThreshold(140 + 140);
        }
    }

    private void observeLoginState() {
        // No scheduler is set, so updateUrbanAirshipChannel runs on whatever thread getProfile()
        // emits on.
        component.getProfileRepository()
                .getProfile().subscribe((optional) -> updateUrbanAirshipChannel(optional));
    }

    private void updateUrbanAirshipChannel(Option optional) {
        if (optional.isPresent()) {
            UAirship.shared().getNamedUser().setId(((Profile) optional.get()).getEmailAddress()); // set user email address when logged in
        } else {
            UAirship.shared().getNamedUser().setId((String) null); // remove user email address when logged out
        }
        initRadar();
    }

    /**
     * Ignores its argument and returns the singleton's component, the same as getComponent().
     */
    @Deprecated
    public static AppComponent getComponentFromContext(Context context) {
        return NomNomApplication.getInstance().component;
    }

    public static AppComponent getComponent() {
        return NomNomApplication.getInstance().component;
    }

    /**
     * Reaches the component through the application context instead of the static instance; throws
     * ClassCastException if that context is not a NomNomApplication.
     */
    public static AppComponent from(Context context) {
        return ((NomNomApplication) context.getApplicationContext()).component;
    }

    /**
     * Delegates to the component's TaskQueue; authorizeNomNom uses this to decide whether to
     * attach a token.
     */
    public static boolean isLoggedIn() {
        return NomNomApplication.getComponentFromContext(getInstance()).getTaskQueue().isLoggedIn();
    }

    /**
     * A failure while clearing orders is only logged, so the registry token and cached account id
     * are still cleared; requires initSessionM to have set oloSdk.
     */
    private void logout() {
        // Facebook logout
        com.facebook.login.LoginManager.getInstance().logOut();
        // clear saved orders
        try {
            OrderManager.getInstance().clearOrders();
        }catch (Exception e){
            Timber.e(e);
        }
        // clear stored auth token
        RepositoryRegistry.getInstance().setToken(null);
        oloSdk.clear();
    }
}
