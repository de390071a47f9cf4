package com.community.mvi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Observer;

import pe.l_2;
import pe.m_2;

@StabilityInferred(parameters = 0)
public abstract class BaseMviActivity<STATE, EVENT, ViewModel extends MviViewModel<STATE, EVENT>> extends AppCompatActivity {
    public static final int stable = 8;
    @l_2
    private final Observer<STATE> stateObserver = (state) -> {
        Log.d(LogTagKt.logTagOf(this), "observed viewState : " + state);
        renderState(state);
    };

    @Override
    protected void onCreate(@m_2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing the activity as owner means states arrive only while it is started, and the
        // observer is removed on destroy. getViewModel must already work here.
        getViewModel().getViewStateLiveData().observe(this, stateObserver);
    }

    public abstract void renderState(STATE state);

    @l_2
    public abstract ViewModel getViewModel();
}
