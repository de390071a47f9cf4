/*
 * Entry point in the activity component through which Hilt_PasswordChangeActivity injects a
 * PasswordChangeActivity's fields once its context exists.
 */
package com.galridex.reader.feature_setting.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.hilt.internal.GeneratedEntryPoint
@OriginatingElement(topLevelClass = PasswordChangeActivity.class)
@InstallIn(ActivityComponent.class)
public interface PasswordChangeActivity_GeneratedInjector {
  void injectPasswordChangeActivity(PasswordChangeActivity passwordChangeActivity);
}
