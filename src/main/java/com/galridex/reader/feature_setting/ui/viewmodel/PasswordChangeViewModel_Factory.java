/*
 * Builds PasswordChangeViewModel for the dependency graph from two providers, one for a settings
 * repository and one for a resource provider. Each get() asks both providers for an instance and
 * passes them to the constructor, so every call returns a new view model. The create overloads
 * accept either Dagger or javax.inject providers and convert the latter. newInstance is the plain
 * constructor call that get() uses.
 */
package com.galridex.reader.feature_setting.ui.viewmodel;

import com.galridex.reader.feature_setting.data.SettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import resources.ResourceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordChangeViewModel_Factory implements Factory<PasswordChangeViewModel> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public PasswordChangeViewModel_Factory(Provider<SettingRepository> settingRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public PasswordChangeViewModel get() {
    // The repository is fetched first and the resource provider second, in the order the
    // constructor takes them.
    return newInstance(settingRepositoryProvider.get(), resourceProvider.get());
  }

  public static PasswordChangeViewModel_Factory create(
      javax.inject.Provider<SettingRepository> settingRepositoryProvider,
      javax.inject.Provider<ResourceProvider> resourceProvider) {
    return new PasswordChangeViewModel_Factory(Providers.asDaggerProvider(settingRepositoryProvider), Providers.asDaggerProvider(resourceProvider));
  }

  public static PasswordChangeViewModel_Factory create(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new PasswordChangeViewModel_Factory(settingRepositoryProvider, resourceProvider);
  }

  public static PasswordChangeViewModel newInstance(SettingRepository repository,
      ResourceProvider resourceProvider) {
    return new PasswordChangeViewModel(repository, resourceProvider);
  }
}
