/*
 * Creates a SettingRepository from a Retrofit taken from its provider on each get() call. The
 * qualifier metadata records that this Retrofit dependency is the binding marked BaseUrlClient.
 * Both create overloads store a provider, converting the javax.inject one first, and newInstance
 * lets a caller pass a Retrofit directly.
 */
package com.galridex.reader.feature_setting.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.galridex.reader.core.di.BaseUrlClient")
@DaggerGenerated
public final class SettingRepository_Factory implements Factory<SettingRepository> {
  private final Provider<Retrofit> retrofitProvider;

  public SettingRepository_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingRepository get() {
    // Builds a new repository on every call; nothing is cached in this class.
    return newInstance(retrofitProvider.get());
  }

  public static SettingRepository_Factory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new SettingRepository_Factory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static SettingRepository_Factory create(Provider<Retrofit> retrofitProvider) {
    return new SettingRepository_Factory(retrofitProvider);
  }

  public static SettingRepository newInstance(Retrofit retrofit) {
    return new SettingRepository(retrofit);
  }
}
