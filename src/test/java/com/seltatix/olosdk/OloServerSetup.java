/*
 * Base class of the repository tests. Before each test it starts a LocalServer and points the Olo
 * auth client and ApiRequester at it. It then opens a Realm named olo-test and initialises the
 * user, store, menu, basket and order managers with the Olo repositories. Last, it registers a
 * signed-in profile repository and sets a billing-account token on the registry. After each test
 * it stops the server and clears the RxJava scheduler hook, so no state set here carries into the
 * next test except the registry and the static sign-in flag.
 */
package com.seltatix.olosdk;

import android.content.Context;

import com.seltatix.NomNomCoreSDK.formatting.RetryInterceptor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.migrations.RealmManager;
import com.seltatix.nomnom.model.ComponentHolder;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.model.data.Option;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.OloAuthClient;
import com.seltatix.olosdk.api.OloBillingAccountApi;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.MenuRepository;
import com.seltatix.olosdk.repository.MetaDataRepository;
import com.seltatix.olosdk.repository.OrderRepository;
import com.seltatix.olosdk.repository.StoreRepository;
import com.seltatix.stubs.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the local server and wires the Olo client and the core managers to it the way
 * NomNomApplication.initOloSdk does; signs a user in with an Olo auth token.
 */
public abstract class OloServerSetup {
    protected LocalServer server;
    /**
     * Set anew in startServer for each test from the account it creates.
     */
    protected String authToken;

    @Before
    public void startServer() throws Exception {
        // the repositories' background refreshes run at once, so none outlives its test
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
        server = LocalServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // The Olo base URL is the server's URL under OLO_PREFIX, so each test talks to the server
        // started just above.
        OloAuthClient.getInstance().init(context, server.url(LocalServer.OLO_PREFIX), LocalServer.OLO_KEY, false);
        ApiRequester.setCoreClient(OloAuthClient.getInstance());
        // The HTTP client is set after init and after the client is handed to ApiRequester.
        OloAuthClient.getInstance().setHttpClient(new OkHttpClient(), new RetryInterceptor(2));
        RealmManager.init(context, "olo-test");
        UserManager.initialize(new MetaDataRepository());
        StoreManager.initialize(new StoreRepository());
        MenuManager.initialize(new MenuRepository());
        // The same rewards name is passed in OrderRepositoryTest when it builds its own
        // BasketOrderService.
        BasketManager.initialize(new BasketOrderService("Boston Rewards"));
        OrderManager.initialize(new OrderRepository());
        // The flag is static and is set before the registry check. A registry made in an earlier
        // test keeps its old SignedIn instance, and that instance still reads this flag.
        SignedIn.signedIn = true;
        // The registry is created once and then reused by later tests, because the null check
        // skips initialize whenever it already exists.
        if (RepositoryRegistry.getInstance() == null) {
            RepositoryRegistry.initialize(new SignedIn(), null, "olo");
        }
        // The System.nanoTime suffix gives a different token string on each call.
        authToken = OloBillingAccountApi.getOrCreateAccount("sessionm-bostonmarket", "sessionm-token-" + System.nanoTime());
        // The token goes on the registry only after the account exists, so later repository calls
        // in the test use it.
        RepositoryRegistry.getInstance().setToken(authToken);
    }

    @After
    public void stopServer() {
        server.stop();
        // Passing null removes the hook, so the immediate scheduler does not leak into other
        // tests.
        RxJavaHooks.setOnNewThreadScheduler(null);
    }

    /** A profile repository holding a signed-in user. */
    static class SignedIn implements ProfileRepository {
        /**
         * Static, so startServer can set it even on the instance a registry from an earlier test
         * still holds.
         */
        static boolean signedIn;

        @Override
        public Observable<Option<Profile>> getProfile() {
            // Emits a present Option that wraps a null Profile.
            return Observable.just(new Option.Some<Profile>(null));
        }

        @Override
        public Profile signIn(ComponentHolder item) {
            return null;
        }

        @Override
        public boolean isLoggedIn() {
            return signedIn;
        }

        @Override
        public Profile signUp(ComponentHolder item) {
            return null;
        }

        @Override
        public Profile getCurrentProfile() {
            return null;
        }

        @Override
        public Profile updateProfile(ComponentHolder item) {
            return null;
        }

        @Override
        public void signOut() {
            // Only this flag changes; the next startServer sets it back to true.
            signedIn = false;
        }

        @Override
        public void reset() {
        }

        @Override
        public Profile fetchProfile() {
            return null;
        }
    }
}
