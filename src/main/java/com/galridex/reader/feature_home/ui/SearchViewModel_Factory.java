/*
 * Builds SearchViewModel instances for the dependency graph. Each get() pulls a SearchRepository
 * from its provider and passes it to the constructor, so every call returns a new view model. The
 * two create overloads differ only in the provider type they accept; the javax.inject one is
 * wrapped with Providers.asDaggerProvider before it is stored.
 */
package com.galridex.reader.feature_home.ui;

import com.galridex.reader.feature_home.data.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  public SearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(searchRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<SearchRepository> searchRepositoryProvider) {
    return new SearchViewModel_Factory(Providers.asDaggerProvider(searchRepositoryProvider));
  }

  public static SearchViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider) {
    return new SearchViewModel_Factory(searchRepositoryProvider);
  }

  /**
   * Plain constructor call that get() uses, also usable by a caller that already holds a
   * repository.
   */
  public static SearchViewModel newInstance(SearchRepository repository) {
    return new SearchViewModel(repository);
  }
}
