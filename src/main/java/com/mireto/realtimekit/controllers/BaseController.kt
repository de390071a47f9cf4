/*
 * Base for meeting controllers: shared components plus an overridable no-op init.
 */
package com.mireto.realtimekit.controllers

abstract class BaseController(val controllerContainer: MeetingComponents) :
    ScopedController() {

    open fun init() = Unit
}
