package com.mireto.realtimekit.featureflag;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pe.l_2;
import pe.m_2;

public interface FeatureFlagProvider {
  boolean isEnabled(@l_2 String feature);

  @l_2
  String getValue2(@l_2 String feature);

  @m_2
  Object fetchFlags(@l_2 String clientId, @l_2 Map<String, ? extends Object> attributes,
    @l_2 Continuation<? super Unit> continuation);

  /**
   * Key strings mix snake_case and camelCase. Map lookups are case-sensitive, so each key must be
   * used exactly as written.
   */
  final class AttributeKeys {
    @l_2
    public static final String ENTITY = "entity";
    @l_2
    public static final String ORGANIZATION_ID = "organization_id";
    @l_2
    public static final String IS_ANON_USER = "isAnonUser";
    @l_2
    public static final String ROOM_NAME = "roomName";
    @l_2
    public static final String CLIENT_ID = "clientId";
    @l_2
    public static final String SDK_VERSION = "sdkVersion";
    @l_2
    public static final String IS_MOBILE = "isMobile";
    @l_2
    public static final String OS_NAME = "osName";
    @l_2
    public static final String OS_VERSION_NAME = "osVersionName";

    /**
     * With a private constructor, INSTANCE is the only object of this class.
     */
    private AttributeKeys() {
    }

    @l_2
    public static final AttributeKeys INSTANCE = new AttributeKeys();
  }
}
