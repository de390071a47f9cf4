package com.galridex.reader.feature_home.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for SearchActivity that injects its dependencies as soon as a context exists. It also owns
 * the activity's component manager. Its base is the app's BaseActivity, which the search's live-session cards take as their host.
 */
public abstract class Hilt_SearchActivity extends com.galridex.reader.home.activities.BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_SearchActivity() {
    _initHiltInternal();
  }

  Hilt_SearchActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection runs from a context-available listener, so injected fields are set by the time a
   * subclass's onCreate returns from super.onCreate.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The holder is fetched only when the application holds a component. Otherwise it stays null,
   * and onDestroy skips clearing it.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Creation extras are supplied only while the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets other threads see a fully built manager, so
    // at most one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels registered with Hilt are built with injection.
    // Other ViewModels fall back to the superclass factory.
    if (getApplication() instanceof GeneratedComponentManager) {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    // No Hilt processor builds a component for this app: the view model gets what NetworkModule provides.
    retrofit2.Retrofit retrofit = com.galridex.reader.core.di.NetworkModule.INSTANCE.provideRetrofit(com.galridex.reader.core.di.NetworkModule.INSTANCE.provideOkHttpClient());
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new SearchViewModel(new com.galridex.reader.feature_home.data.SearchRepository(retrofit)));
      }
    };
  }

  protected void inject() {
    // The flag limits injection to one pass, even if the listener fires again.
    // Without a component (no @HiltAndroidApp application) there is nothing to inject from, as in initSavedStateHandleHolder.
    if (!injected && getApplication() instanceof GeneratedComponentManager) {
      injected = true;
      ((SearchActivity_GeneratedInjector) generatedComponent())

          .injectSearchActivity(((SearchActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @androidx.annotation.CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
