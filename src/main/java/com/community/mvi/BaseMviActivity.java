/*
 * Base activity that, once created, observes its view model's state LiveData and hands each
 * emitted state to the subclass's renderState.
 */
package com.community.mvi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public abstract class BaseMviActivity<STATE, EVENT, ViewModel extends MviViewModel<STATE, EVENT>> extends AppCompatActivity {
    public static final int stable = 8;
    @NonNull
    private final Observer<STATE> stateObserver = (state) -> {
        Log.d(LogTagKt.logTagOf(this), "observed viewState : " + state);
        renderState(state);
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the activity as lifecycle owner, LiveData delivers states only while it is at least
        // started.
        getViewModel().getViewStateLiveData().observe(this, stateObserver);
    }

    public abstract void renderState(STATE state);

    @NonNull
    public abstract ViewModel getViewModel();
}
