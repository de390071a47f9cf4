package com.mireto.realtimekit.featureflag;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import annotations.NonNull;
import annotations.Nullable;

public interface FeatureFlagProvider {
  boolean isEnabled(@NonNull String feature);

  @NonNull
  String getValue2(@NonNull String feature);

  @Nullable
  Object fetchFlags(@NonNull String clientId, @NonNull Map<String, ? extends Object> attributes,
    @NonNull Continuation<? super Unit> continuation);

  /**
   * Key strings mix snake_case and camelCase. Map lookups are case-sensitive, so each key must be
   * used exactly as written.
   */
  final class AttributeKeys {
    @NonNull
    public static final String ENTITY = "entity";
    @NonNull
    public static final String ORGANIZATION_ID = "organization_id";
    @NonNull
    public static final String IS_ANON_USER = "isAnonUser";
    @NonNull
    public static final String ROOM_NAME = "roomName";
    @NonNull
    public static final String CLIENT_ID = "clientId";
    @NonNull
    public static final String SDK_VERSION = "sdkVersion";
    @NonNull
    public static final String IS_MOBILE = "isMobile";
    @NonNull
    public static final String OS_NAME = "osName";
    @NonNull
    public static final String OS_VERSION_NAME = "osVersionName";

    /**
     * With a private constructor, INSTANCE is the only object of this class.
     */
    private AttributeKeys() {
    }

    @NonNull
    public static final AttributeKeys INSTANCE = new AttributeKeys();
  }
}
