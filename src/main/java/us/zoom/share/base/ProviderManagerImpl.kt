/*
 * Resolves each provider type by reading ShareComponent's stored provider and falling back to a
 * default only when that is null. The check runs on every call, so callers get the injected
 * provider once initProviders has run, even if an earlier call returned a default.
 */
package us.zoom.share.base

import us.zoom.proguard.DefaultMeetingAnnotationProvider
import us.zoom.proguard.DefaultMeetingShareProvider
import us.zoom.proguard.DefaultMeetingStatusProvider
import us.zoom.proguard.MeetingAnnotationProvider
import us.zoom.proguard.MeetingShareProvider
import us.zoom.proguard.MeetingStatusProvider
import us.zoom.proguard.ProviderManager

// Hands out the providers set through ShareComponent.initProviders, or lazily created defaults until then.
class ProviderManagerImpl internal constructor() : ProviderManager {
   /**
    * NONE mode takes no lock: each default is created on its first fallback call and then cached,
    * so use from one thread yields a single instance.
    */
   private val defaultMeetingStatusProvider by lazy(LazyThreadSafetyMode.NONE) { DefaultMeetingStatusProvider() }
   private val defaultMeetingShareProvider by lazy(LazyThreadSafetyMode.NONE) { DefaultMeetingShareProvider() }
   private val defaultMeetingAnnotationProvider by lazy(LazyThreadSafetyMode.NONE) { DefaultMeetingAnnotationProvider() }

   override fun getMeetingShareProvider(): MeetingShareProvider {
      return ShareComponent.meetingShareProvider ?: defaultMeetingShareProvider
   }

   override fun getMeetingStatusProvider(): MeetingStatusProvider {
      return ShareComponent.meetingStatusProvider ?: defaultMeetingStatusProvider
   }

   override fun getMeetingAnnotationProvider(): MeetingAnnotationProvider {
      return ShareComponent.meetingAnnotationProvider ?: defaultMeetingAnnotationProvider
   }
}
