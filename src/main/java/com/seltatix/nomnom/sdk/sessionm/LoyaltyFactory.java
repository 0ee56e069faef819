/*
 * Supplies the OffersApi that SessionMServiceFactory.createLoyaltyApi builds from an SmConfig and
 * an OkHttpClient. get() resolves the config and then the client from their providers on each
 * call. It delegates through the provider overload to the instance overload, which invokes the
 * module and throws if it returns null. Which OkHttpClient arrives depends on the provider passed
 * to create.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.loyalty.OffersApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class LoyaltyFactory implements Factory<OffersApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public LoyaltyFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OffersApi get() {
    return provideLoyalty(module, configProvider, clientProvider);
  }

  public static OffersApi provideLoyalty(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return provideLoyalty(module, configProvider.get(), clientProvider.get());
  }

  public static LoyaltyFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new LoyaltyFactory(module, configProvider, clientProvider);
  }

  /**
   * The config and client go to the module unchanged; only the returned OffersApi is checked, and
   * a null one becomes a NullPointerException with the given message.
   */
  public static OffersApi provideLoyalty(SessionMServiceFactory instance, SmConfig config,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.createLoyaltyApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
