/*
 * Factory methods for the app's bindings, built around the Application passed to the constructor.
 * Dependencies arrive as method parameters, so the component decides the order of creation. For
 * example, taskQueue and pushSettings both need the profile repository first. One
 * SessionMUserManager serves as both ProfileRepository and TaskQueue, and one
 * LoyaltyRepositoryImpl as both LoyaltyRxApi and LoyaltyApi. The remaining methods mostly create a
 * new instance of a fixed implementation on each call.
 */
package com.seltatix.apps.stock;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.seltatix.apps.stock.factories.ContextPreferencesProvider;
import com.seltatix.apps.stock.factories.PreferencesProvider;
import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.apps.stock.managers.PushSettingsManager;
import com.seltatix.apps.stock.managers.userdata.UserModelMapper;
import com.seltatix.apps.stock.managers.userdata.UserPropertiesSerializer;
import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.apps.stock.views.home.order.callbacks.WelcomeMessageProvider;
import com.seltatix.apps.stock.views.onboarding.OnBoardingStatus;
import com.seltatix.apps.stock.views.onboarding.SharedPrefsOnBoardingStatus;
import com.seltatix.apps.stock.views.store.StoreRepository;
import com.seltatix.nomnom.api.DeliveryAddressStore;
import com.seltatix.nomnom.api.ItemStore;
import com.seltatix.nomnom.api.KeyValue;
import com.seltatix.nomnom.api.Marker2;
import com.seltatix.nomnom.api.SurveyAnswerHolder;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.api.TitleProvider;
import com.seltatix.nomnom.defaults.DefaultListener;
import com.seltatix.nomnom.defaults.EmptyTitle;
import com.seltatix.nomnom.defaults.NullKeyValue;
import com.seltatix.nomnom.defaults.SurveyAnswerStore;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.model.data.RestaurantRepository;
import com.seltatix.nomnom.sdk.sessionm.SmConfig;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyRepositoryImpl;
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper;
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager;
import com.seltatix.nomnom.sdk.sessionm.user.UserJsonSerializer;
import com.seltatix.nomnom.sdk.sessionm.user.UserStorage;
import com.seltatix.olosdk.repository.CreditCardRepository;
import com.seltatix.olosdk.repository.DeliveryAddressRepository;

import kotlin.Unit;

/**
 * The app's bindings for {@link DaggerStockComponent}: the SessionM account and loyalty client
 * configured from the app's resources, and the app's stores and settings.
 */
public class StockModule {

  /**
   * The only state held: it serves as the Context and as the source of every string resource read
   * below.
   */
  private final Application application;

  public StockModule(Application application) {
    this.application = application;
  }

  public Context context() {
    return application;
  }

  public SmConfig smConfig() {
    // The arguments are positional. The SessionM API and profile URLs are each passed twice, in
    // slots one and three and slots two and four, followed by the NomNom URL, both client ids, the
    // key, the retailer id and the reward store id. The lambda ignores the profile and token and
    // returns Unit, and the last two arguments are null.
    return new SmConfig(
        application.getString(R.string.sessionMApiUrl),
        application.getString(R.string.sessionMProfileApiUrl),
        application.getString(R.string.sessionMApiUrl),
        application.getString(R.string.sessionMProfileApiUrl),
        application.getString(R.string.nomnomApiUrl),
        application.getString(R.string.sessionMClientId),
        application.getString(R.string.sessionMLoyaltyClientId),
        application.getString(R.string.sessionMApiKey),
        application.getString(R.string.sessionMRetailerId),
        application.getString(R.string.sessionMRewardStoreId),
        (profile, token) -> Unit.INSTANCE,
        null,
        null);
  }

  public UserStorage<UserProfile> userStorage() {
    return new UserStorage<>(application, UserProfile.class, UserProfile.getEMPTY());
  }

  public ResponseMapper<UserProfile> responseMapper() {
    // Returns the shared INSTANCE, so every caller gets the same mapper.
    return UserModelMapper.INSTANCE;
  }

  public UserJsonSerializer userJsonSerializer() {
    // Returns the shared INSTANCE rather than building a serializer per call.
    return UserPropertiesSerializer.INSTANCE;
  }

  public ProfileRepository profileRepository(SessionMUserManager<UserProfile> userManager) {
    // The user manager is handed back as the repository. Through taskQueue it also becomes the
    // TaskQueue, so both views act on one object.
    return userManager;
  }

  public TaskQueue taskQueue(ProfileRepository profileRepository) {
    return profileRepository;
  }

  public PushSettings pushSettings(ProfileRepository profileRepository) {
    // Builds a new PushSettingsManager over the profile repository on each call.
    return new PushSettingsManager(profileRepository);
  }

  public LoyaltyRxApi loyaltyRxApi(LoyaltyRepositoryImpl repository) {
    return repository;
  }

  /**
   * Returns the LoyaltyRxApi itself, so both loyalty bindings resolve to the same
   * LoyaltyRepositoryImpl.
   */
  public LoyaltyApi loyaltyApi(LoyaltyRxApi loyaltyRxApi) {
    return loyaltyRxApi;
  }

  public PreferencesProvider preferencesProvider(ContextPreferencesProvider provider) {
    return provider;
  }

  public OnBoardingStatus onBoardingStatus(SharedPrefsOnBoardingStatus status) {
    return status;
  }

  public WelcomeMessageProvider welcomeMessageProvider(Context context) {
    return new WelcomeMessageProvider(context);
  }

  public DeliveryAddressStore deliveryAddressStore() {
    // From here on, each method builds a new object of a fixed class on every call, with no
    // arguments from the graph.
    return new DeliveryAddressRepository();
  }

  public ItemStore itemStore() {
    return new CreditCardRepository();
  }

  public RestaurantRepository restaurantRepository() {
    return new StoreRepository();
  }

  public Marker2 coreService() {
    return new DefaultListener();
  }

  public KeyValue keyValue() {
    return new NullKeyValue();
  }

  public TitleProvider titleProvider() {
    return new EmptyTitle();
  }

  public SurveyAnswerHolder surveyAnswerHolder() {
    return new SurveyAnswerStore();
  }

  public NotificationManagerCompat notificationManager() {
    // Wraps the application, so notifications are not tied to any activity.
    return NotificationManagerCompat.from(application);
  }
}
