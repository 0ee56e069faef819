/*
 * Assembles the app's object graph as a Dagger component. initialize() turns the two modules into
 * a chain of Provider fields, where each provider is created from providers assigned before it,
 * and every AppComponent getter just calls get() on one of them. Providers wrapped in DoubleCheck
 * build their object on the first get() and return that same object afterwards, so all getters
 * sharing such a field see one instance per component. The session chain runs from the SmConfig
 * provider through a token API, an Interceptor and an Authenticator into the sessionHttpClient
 * provider that the profile, auth and offers APIs draw on. Components are created only through
 * Builder, which requires a StockModule.
 */
package com.seltatix.apps.stock;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.login.LoginManager;
import com.seltatix.apps.stock.factories.ContextPreferencesProvider;
import com.seltatix.apps.stock.factories.PositionClickListenerFactory;
import com.seltatix.apps.stock.factories.PreferencesProvider;
import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.apps.stock.views.home.order.callbacks.WelcomeMessageProvider;
import com.seltatix.apps.stock.views.onboarding.OnBoardingPresenter_Factory;
import com.seltatix.apps.stock.views.onboarding.OnBoardingStatus;
import com.seltatix.apps.stock.views.onboarding.SharedPrefsOnBoardingStatus;
import com.seltatix.nomnom.api.DeliveryAddressStore;
import com.seltatix.nomnom.api.ItemStore;
import com.seltatix.nomnom.api.KeyValue;
import com.seltatix.nomnom.api.Marker2;
import com.seltatix.nomnom.api.SurveyAnswerHolder;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.api.TitleProvider;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.model.data.RestaurantRepository;
import com.seltatix.nomnom.sdk.sessionm.CacheControlFactory;
import com.seltatix.nomnom.sdk.sessionm.CacheFactory;
import com.seltatix.nomnom.sdk.sessionm.HttpClientFactory;
import com.seltatix.nomnom.sdk.sessionm.LoyaltyFactory;
import com.seltatix.nomnom.sdk.sessionm.OkHttpClientFactory;
import com.seltatix.nomnom.sdk.sessionm.ProfileApiFactory;
import com.seltatix.nomnom.sdk.sessionm.SessionMApiFactory;
import com.seltatix.nomnom.sdk.sessionm.SessionMServiceFactory;
import com.seltatix.nomnom.sdk.sessionm.SmConfig;
import com.seltatix.nomnom.sdk.sessionm.TokenApiFactory;
import com.seltatix.nomnom.sdk.sessionm.account.AuthApi;
import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyHelperFactory;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyInformationStorage;
import com.seltatix.nomnom.sdk.sessionm.loyalty.OffersApi;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyManagerFactory;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyRepositoryImpl;
import com.seltatix.nomnom.sdk.sessionm.auth.ContextStoreFactory;
import com.seltatix.nomnom.sdk.sessionm.token.TokenApi;
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper;
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager;
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager_Factory;
import com.seltatix.nomnom.sdk.sessionm.user.UserJsonSerializer;
import com.seltatix.nomnom.sdk.sessionm.user.UserStorage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerStockComponent implements AppComponent {
  /**
   * Cached TaskQueue built from the ProfileRepository provider; getTaskQueue, getSession and
   * userSession all return this one instance.
   */
  private Provider<TaskQueue> basketManager;

  /**
   * Cached ProfileRepository built on the SessionMUserManager provider; eight getters return it,
   * and the TaskQueue, PushSettings and loyalty repository providers depend on it.
   */
  private Provider<ProfileRepository> accountManager;

  private Provider<TitleProvider> menuRepository;

  private Provider<DeliveryAddressStore> checkoutRepository;

  private Provider<KeyValue> storeLocator;

  private Provider<SurveyAnswerHolder> orderRepository;

  private Provider<WelcomeMessageProvider> orderViewProvider;

  private Provider<OnBoardingStatus> onboardingViewProvider;

  private Provider<RestaurantRepository> addressRepository;

  private Provider<Marker2> basketProvider;

  /**
   * Cached LoyaltyApi built from the LoyaltyRxApi provider; only loyaltyApi() returns it.
   */
  private Provider<LoyaltyApi> loyaltyApiService;

  private Provider<LoyaltyRxApi> loyaltyApi;

  private Provider<ItemStore> cartManager;

  /**
   * Cached PushSettings built from the ProfileRepository provider.
   */
  private Provider<PushSettings> locationManager;

  private Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Not wrapped in DoubleCheck; read by the token storage, welcome message, onboarding and loyalty
   * storage providers.
   */
  private Provider<Context> context;

  private Provider<AuthApi> sessionStorage;

  /**
   * Cached SmConfig from the module; it is assigned first in initialize because the HTTP clients,
   * token API, user manager and loyalty repository providers all take it.
   */
  private Provider<SmConfig> sessionManager;

  /**
   * Cached TokenStorage built from the Context provider; both the Interceptor and the
   * Authenticator providers read it.
   */
  private Provider<TokenStorage> sessionStore;

  /**
   * Feeds only the token API; the other session APIs use sessionHttpClient instead.
   */
  private Provider<OkHttpClient> httpClient;

  private Provider<ProfileApi> sessionPreferences;

  private Provider<Interceptor> okHttpInterceptor;

  private Provider<TokenApi> sessionCache;

  private Provider<Authenticator> cacheControl;

  /**
   * Built from the config, Interceptor and Authenticator providers, and shared by the profile,
   * auth and offers API providers.
   */
  private Provider<OkHttpClient> sessionHttpClient;

  private Provider<ResponseMapper<UserProfile>> stockRepository;

  private Provider<UserJsonSerializer> requestFactory;

  private Provider<ContextPreferencesProvider> onboardingStore;

  private Provider<PreferencesProvider> onboardingPreferences;

  /**
   * Uncached SharedPrefsOnBoardingStatus factory; the cached OnBoardingStatus provider is its only
   * consumer here.
   */
  private Provider<SharedPrefsOnBoardingStatus> onboardingPresenterFactory;

  private Provider<UserStorage<UserProfile>> stockListProvider;

  private Provider<SessionMUserManager<UserProfile>> stockService;

  private Provider<OffersApi> loyaltyManager;

  private Provider<LoyaltyInformationStorage> loyaltyStore;

  private Provider<LoyaltyRepositoryImpl> loyaltyRepository;

  /**
   * Private, so components come only from Builder; objects behind DoubleCheck are built later, on
   * their first get(), not during construction.
   */
  private DaggerStockComponent(
      StockModule stockModuleProvider,
      SessionMServiceFactory sessionModuleProvider) {

    initialize(stockModuleProvider, sessionModuleProvider);

  }

  /**
   * Each build() on a builder yields a separate component with its own set of cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create() reads the fields passed to it at that moment, so a
   * provider used before its own assignment would be captured as null and fail only when get()
   * runs. For example, sessionManager, sessionStore and sessionCache must all be set before
   * cacheControl, which takes all three.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final StockModule stockModuleProvider,
      final SessionMServiceFactory sessionModuleProvider) {
    this.sessionManager =
        DoubleCheck.provider(
            SessionMFactory.create(
                stockModuleProvider));


    // Not cached, so how often the module is asked for the Context depends on ContextFactory.
    this.context = ContextFactory.create(stockModuleProvider);

    this.sessionStore = DoubleCheck.provider(ContextStoreFactory.create(context));

    this.stockListProvider = DoubleCheck.provider(StockListFactory.create(stockModuleProvider));

    this.httpClient = HttpClientFactory.create(sessionModuleProvider, sessionManager);

    this.sessionCache = TokenApiFactory.create(sessionModuleProvider, sessionManager, httpClient);

    this.okHttpInterceptor = CacheFactory.create(sessionModuleProvider, sessionStore);

    // The Authenticator depends on the config, the token storage and the token API, so it can only
    // be created after them.
    this.cacheControl = CacheControlFactory.create(sessionModuleProvider, sessionManager, sessionStore,sessionCache);

    // Combines the Interceptor and Authenticator providers into the client used by the profile,
    // auth and offers APIs below.
    this.sessionHttpClient = OkHttpClientFactory.create(sessionModuleProvider, sessionManager, okHttpInterceptor, cacheControl);

    this.sessionPreferences = ProfileApiFactory.create(sessionModuleProvider,sessionManager,sessionHttpClient);

    this.sessionStorage = SessionMApiFactory.create(sessionModuleProvider,sessionManager,sessionHttpClient);

    this.stockRepository = DoubleCheck.provider(SessionMDataSourceFactory.create(stockModuleProvider));

    this.requestFactory = DoubleCheck.provider(SessionMStoreFactory.create(stockModuleProvider));

    // The user manager takes eight providers and is not cached itself; its only use here is the
    // cached ProfileRepository below, so it is reached once through that path.
    this.stockService = SessionMUserManager_Factory.create(sessionManager, sessionStore, stockListProvider, sessionCache, sessionStorage, sessionPreferences, stockRepository, this.requestFactory);

    // Must stay ahead of the TaskQueue, loyalty repository and PushSettings providers, which all
    // take it.
    this.accountManager = DoubleCheck.provider(SessionManagerFactory.create(stockModuleProvider, stockService));

    this.basketManager = DoubleCheck.provider(SessionFactory.create(stockModuleProvider, accountManager));

    this.menuRepository = DoubleCheck.provider(SettingsFactory.create(stockModuleProvider));

    this.checkoutRepository = DoubleCheck.provider(RepositoryFactory.create(stockModuleProvider));

    this.storeLocator = DoubleCheck.provider(ApiClientFactory.create(stockModuleProvider));

    this.orderRepository = DoubleCheck.provider(PreferencesFactory.create(stockModuleProvider));

    this.orderViewProvider = DoubleCheck.provider(OrderViewFactory.create(stockModuleProvider, context));

    // Onboarding chain: the Context feeds a ContextPreferencesProvider, which feeds the cached
    // PreferencesProvider, then the SharedPrefsOnBoardingStatus factory, and finally the cached
    // OnBoardingStatus.
    this.onboardingStore = PositionClickListenerFactory.create(context);

    this.onboardingPreferences = DoubleCheck.provider(OnboardingRepositoryFactory.create(stockModuleProvider, onboardingStore));

    this.onboardingPresenterFactory = OnBoardingPresenter_Factory.create(onboardingPreferences);

    this.onboardingViewProvider = DoubleCheck.provider(OnboardingPresenterFactory.create(stockModuleProvider, onboardingPresenterFactory));

    this.addressRepository = DoubleCheck.provider(StorageFactory.create(stockModuleProvider));

    this.basketProvider = DoubleCheck.provider(CoreServiceFactory.create(stockModuleProvider));

    // Loyalty chain: the offers API over sessionHttpClient and a Context-based storage feed
    // LoyaltyRepositoryImpl, which also takes the config and ProfileRepository. The cached
    // LoyaltyRxApi wraps that repository, and the cached LoyaltyApi wraps the LoyaltyRxApi.
    this.loyaltyManager = LoyaltyFactory.create(sessionModuleProvider, sessionManager, sessionHttpClient);

    this.loyaltyStore = LoyaltyHelperFactory.create(context);

    this.loyaltyRepository = LoyaltyManagerFactory.create(loyaltyManager,loyaltyStore,sessionManager,
            accountManager);

    this.loyaltyApi = DoubleCheck.provider(LoyaltyServiceFactory.create(stockModuleProvider, loyaltyRepository));

    this.loyaltyApiService = DoubleCheck.provider(LoyaltyApiFactory.create(stockModuleProvider,loyaltyApi));

    this.cartManager = DoubleCheck.provider(ConfigFactory.create(stockModuleProvider));

    this.locationManager = DoubleCheck.provider(OrderManagerFactory.create(stockModuleProvider, accountManager));

    this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(stockModuleProvider));
  }

  @Override
  public TaskQueue getTaskQueue() {
    return basketManager.get();
  }

  @Override
  public ProfileRepository getAccountManager() {
    return accountManager.get();
  }

  @Override
  public TitleProvider getMenuRepository() {
    return menuRepository.get();
  }

  @Override
  public DeliveryAddressStore getCheckoutRepository() {
    return checkoutRepository.get();
  }

  @Override
  public KeyValue keyValue() {
    return storeLocator.get();
  }

  @Override
  public SurveyAnswerHolder getSurveyService() {
    return orderRepository.get();
  }

  @Override
  public WelcomeMessageProvider welcomeMessageProvider() {
    return orderViewProvider.get();
  }

  @Override
  public OnBoardingStatus getSettings() {
    return onboardingViewProvider.get();
  }

  @Override
  public RestaurantRepository getStoreRepository() {
    return addressRepository.get();
  }

  @Override
  public Marker2 getBasketRepository() {
    return basketProvider.get();
  }

  @Override
  public LoyaltyApi loyaltyApi() {
    return loyaltyApiService.get();
  }

  @Override
  public LoyaltyRxApi getLoyaltyApi() {
    return loyaltyApi.get();
  }

  @Override
  public ItemStore getItemStore() {
    return cartManager.get();
  }

  @Override
  public PushSettings pushSettings() {
    return locationManager.get();
  }

  @Override
  public NotificationManagerCompat notificationManager() {
    return notificationManagerProvider.get();
  }

  /**
   * Alias of getTaskQueue over the same cached instance.
   */
  @Override
  public TaskQueue getSession() {
    return basketManager.get();
  }

  @Override
  public TaskQueue userSession() {
    return basketManager.get();
  }

  /**
   * This and the next six getters are aliases of getAccountManager and all return the one cached
   * ProfileRepository.
   */
  @Override
  public ProfileRepository getProfileRepository() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository profileRepository() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository profileManager() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository getUserManager() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository userRepository() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository getUserRepository() {
    return accountManager.get();
  }

  @Override
  public ProfileRepository repository() {
    return accountManager.get();
  }

  /**
   * Alias of getCheckoutRepository over the same cached DeliveryAddressStore.
   */
  @Override
  public DeliveryAddressStore getDeliveryAddressStore() {
    return checkoutRepository.get();
  }

  /**
   * This and the next two getters are aliases of getStoreRepository over the same cached
   * RestaurantRepository.
   */
  @Override
  public RestaurantRepository storeRepository() {
    return addressRepository.get();
  }

  @Override
  public RestaurantRepository getStoreProvider() {
    return addressRepository.get();
  }

  @Override
  public RestaurantRepository getRepository() {
    return addressRepository.get();
  }

  /**
   * loyaltyRxApi, loyaltyManager and accountStore return the same cached LoyaltyRxApi as
   * getLoyaltyApi, whereas loyaltyApi() returns the LoyaltyApi built from it.
   */
  @Override
  public LoyaltyRxApi loyaltyRxApi() {
    return loyaltyApi.get();
  }

  @Override
  public LoyaltyRxApi loyaltyManager() {
    return loyaltyApi.get();
  }

  @Override
  public LoyaltyRxApi accountStore() {
    return loyaltyApi.get();
  }

  /**
   * Bypasses the graph and returns the Facebook SDK's process-wide LoginManager directly, so every
   * component hands out the same object.
   */
  @Override
  public LoginManager facebookManager() {
    return LoginManager.getInstance();
  }

  /**
   * Only StockModule can be set, so the session module always comes from the default created in
   * build().
   */
  public static final class Builder {
    private StockModule stockModule;

    private SessionMServiceFactory sessionModule;

    private Builder() {}

    /**
     * Rejects null immediately with a NullPointerException instead of waiting for build().
     */
    public Builder stockModule(StockModule module) {
      this.stockModule = Preconditions.checkNotNull(module);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when stockModule(...) was never called.
      Preconditions.checkBuilderRequirement(stockModule, StockModule.class);
      // With no setter for sessionModule, this branch runs on the first build(); a second build()
      // on the same builder reuses that instance.
      if (sessionModule == null) {
        this.sessionModule = new SessionMServiceFactory();
      }
      return new DaggerStockComponent(stockModule, sessionModule);
    }
  }
}
