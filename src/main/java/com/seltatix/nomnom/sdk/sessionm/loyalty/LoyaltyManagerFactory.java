/*
 * Dagger factory for LoyaltyRepositoryImpl that keeps four providers. On each get it asks every
 * provider for a value and passes the four, in constructor order, to newInstance, which builds a
 * new repository. create is the static way to make a factory, and newInstance builds a repository
 * from dependencies a caller already holds. Whether two repositories share dependencies depends on
 * what the providers return.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty;

import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.sdk.sessionm.SmConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoyaltyManagerFactory implements Factory<LoyaltyRepositoryImpl> {
  private final Provider<OffersApi> offersApiProvider;
  private final Provider<LoyaltyInformationStorage> storageProvider;
  private final Provider<SmConfig> configProvider;
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public LoyaltyManagerFactory(Provider<OffersApi> offersApiProvider,
      Provider<LoyaltyInformationStorage> storageProvider, Provider<SmConfig> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.offersApiProvider = offersApiProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public LoyaltyRepositoryImpl get() {
    // The providers are read on each call rather than in the constructor, so dependencies are
    // resolved only when a repository is asked for.
    return newInstance(offersApiProvider.get(), storageProvider.get(), configProvider.get(),
        profileRepositoryProvider.get());
  }

  public static LoyaltyManagerFactory create(Provider<OffersApi> offersApiProvider,
      Provider<LoyaltyInformationStorage> storageProvider, Provider<SmConfig> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new LoyaltyManagerFactory(offersApiProvider, storageProvider, configProvider,
        profileRepositoryProvider);
  }

  public static LoyaltyRepositoryImpl newInstance(OffersApi offersApi,
      LoyaltyInformationStorage storage, SmConfig config, ProfileRepository profileRepository) {
    return new LoyaltyRepositoryImpl(offersApi, storage, config, profileRepository);
  }
}
