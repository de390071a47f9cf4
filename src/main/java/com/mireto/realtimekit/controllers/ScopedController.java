package com.mireto.realtimekit.controllers;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.h1_2;
import kotlinx.coroutines.m2_2;
import kotlinx.coroutines.n3_2;
import kotlinx.coroutines.q0_2;

import pe.l_2;

/**
 * Base class for managing a coroutine scope with lifecycle controls.
 */
public class ScopedController {

  @l_2
  private final CoroutineScope scope = q0_2.a(n3_2.b("RealtimeKitScope" + hashCode()));

  @l_2
  private final CoroutineScope mainScope = q0_2.a(h1_2.a());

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
    m2_2.i(scope.getCoroutineContext(), null, 1, null);
  }

  @l_2
  public final CoroutineScope getMainScope() {
    return mainScope;
  }

  @l_2
  public final CoroutineScope getScope() {
    return scope;
  }
}
