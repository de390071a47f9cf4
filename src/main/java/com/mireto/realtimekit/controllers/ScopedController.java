package com.mireto.realtimekit.controllers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.ThreadPoolDispatcherKt;

import annotations.NonNull;

/**
 * Base class for managing a coroutine scope with lifecycle controls.
 */
public class ScopedController {

  @NonNull
  private final ExecutorCoroutineDispatcher dispatcher = ThreadPoolDispatcherKt.newSingleThreadContext("RealtimeKitScope" + hashCode());

  @NonNull
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(dispatcher);

  @NonNull
  private final CoroutineScope mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

  /**
   * Always returns true.
   */
  public final boolean isActive() {
    return true;
  }

  public static void reset() {
  }

  /**
   * Only scope is acted on; mainScope is left as it is.
   */
  public void dispose() {
    // Cancel the job of the scope's coroutine context
    JobKt.cancel(scope.getCoroutineContext(), null);
    // Release the scope's dedicated thread
    dispatcher.close();
  }

  @NonNull
  public final CoroutineScope getMainScope() {
    return mainScope;
  }

  @NonNull
  public final CoroutineScope getScope() {
    return scope;
  }
}
