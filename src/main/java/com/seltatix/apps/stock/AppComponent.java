/*
 * Lists what the object graph hands out. Many types are offered under several names that return
 * the same binding: eight methods for ProfileRepository, four for RestaurantRepository, four for
 * LoyaltyRxApi, three for TaskQueue and two for DeliveryAddressStore. Some names differ from their
 * return type, so check the type rather than the name when adding a caller.
 */
package com.seltatix.apps.stock;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.login.LoginManager;
import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.apps.stock.views.home.order.callbacks.WelcomeMessageProvider;
import com.seltatix.apps.stock.views.onboarding.OnBoardingStatus;
import com.seltatix.nomnom.api.DeliveryAddressStore;
import com.seltatix.nomnom.api.ItemStore;
import com.seltatix.nomnom.api.KeyValue;
import com.seltatix.nomnom.api.Marker2;
import com.seltatix.nomnom.api.SurveyAnswerHolder;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.api.TitleProvider;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.model.data.RestaurantRepository;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;

/**
 * The application's object graph ({@link DaggerStockComponent}), under the names its callers use.
 */
public interface AppComponent {
  TaskQueue getTaskQueue();

  /**
   * Both return the TaskQueue binding, which StockModule fills with the ProfileRepository.
   */
  TaskQueue getSession();

  TaskQueue userSession();

  ProfileRepository getAccountManager();

  ProfileRepository getProfileRepository();

  ProfileRepository profileRepository();

  ProfileRepository profileManager();

  ProfileRepository getUserManager();

  ProfileRepository userRepository();

  ProfileRepository getUserRepository();

  ProfileRepository repository();

  /**
   * Returns a TitleProvider, which StockModule binds to EmptyTitle.
   */
  TitleProvider getMenuRepository();

  /**
   * Returns the DeliveryAddressStore, as getDeliveryAddressStore does.
   */
  DeliveryAddressStore getCheckoutRepository();

  DeliveryAddressStore getDeliveryAddressStore();

  KeyValue keyValue();

  SurveyAnswerHolder getSurveyService();

  WelcomeMessageProvider welcomeMessageProvider();

  OnBoardingStatus getSettings();

  RestaurantRepository getStoreRepository();

  RestaurantRepository storeRepository();

  RestaurantRepository getStoreProvider();

  RestaurantRepository getRepository();

  /**
   * Returns a Marker2, which StockModule binds to DefaultListener.
   */
  Marker2 getBasketRepository();

  LoyaltyApi loyaltyApi();

  /**
   * Returns LoyaltyRxApi, not LoyaltyApi. loyaltyApi above gives the LoyaltyApi view, and
   * StockModule fills both with the same object.
   */
  LoyaltyRxApi getLoyaltyApi();

  LoyaltyRxApi loyaltyRxApi();

  LoyaltyRxApi loyaltyManager();

  LoyaltyRxApi accountStore();

  /**
   * StockModule binds this ItemStore to CreditCardRepository.
   */
  ItemStore getItemStore();

  PushSettings pushSettings();

  NotificationManagerCompat notificationManager();

  LoginManager facebookManager();
}
