/*
 * Base activity that subscribes to its view model's view state in onCreate, then logs each
 * observed state and passes it to renderState. Subclasses supply getViewModel and renderState, and
 * getViewModel must return a non-null model by onCreate.
 */
package com.galridex.reader.mvi;

import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Observer;

import com.galridex.reader.home.activities.BaseActivity;

import annotations.NonNull;
import annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class BaseMviActivity<STATE, EVENT, ViewModel extends BaseViewModel<STATE, EVENT>> extends BaseActivity {
    public static final int $stable = 8;

    public abstract void renderState(STATE STATE);

    @NonNull
    private final Observer<STATE> viewStateObserver = (viewState) -> {
        Log.d(LogTagKt.toLogTag(this), "observed viewState : " + viewState);
        renderState(viewState);
    };

    @NonNull
    public abstract ViewModel getViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Observing with this activity as lifecycle owner ties state delivery to the activity's
        // lifecycle.
        getViewModel().getViewState().observe(this, viewStateObserver);
    }
}
