/*
 * Acts as the process-wide entry point of the share component: it stores the three providers
 * passed to initProviders and the conference instance type, and lazily builds one of each utility
 * object. Every utility gets the same ProviderManagerImpl, which reads the stored providers on
 * each call, so initProviders may run after a utility is first fetched.
 */
package us.zoom.share.base

import us.zoom.proguard.AnnotationUtilImpl
import us.zoom.proguard.FullScreenModeUtilImpl
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingAnnotationProvider
import us.zoom.proguard.MeetingShareProvider
import us.zoom.proguard.MeetingStatusProvider
import us.zoom.proguard.NormalInfoUtilImpl
import us.zoom.proguard.ShareComponentApi
import us.zoom.proguard.ShareOutUtilImpl
import us.zoom.share.base.utils.CommonShareUtilImpl

object ShareComponent : ShareComponentApi {
   private const val TAG = "ShareComponent"
   /**
    * Settable only within this object through initProviders; it stays null until then, which makes
    * ProviderManagerImpl return its defaults.
    */
   internal var meetingStatusProvider: MeetingStatusProvider? = null
      private set
   internal var meetingShareProvider: MeetingShareProvider? = null
      private set
   internal var meetingAnnotationProvider: MeetingAnnotationProvider? = null
      private set
   /**
    * Default synchronized lazy, unlike the others, so only one manager is built even if first
    * touched from several threads.
    */
   private val providerManager by lazy { ProviderManagerImpl() }
   private val normalInfoUtilImpl by lazy(LazyThreadSafetyMode.NONE) { NormalInfoUtilImpl(providerManager) }
   private val shareCommonUtilImpl by lazy(LazyThreadSafetyMode.NONE) { CommonShareUtilImpl(providerManager) }
   private val shareOutUtilImpl by lazy(LazyThreadSafetyMode.NONE) { ShareOutUtilImpl(providerManager) }
   private val fullScreenModeUtilImpl by lazy(LazyThreadSafetyMode.NONE) { FullScreenModeUtilImpl(providerManager) }
   private val annotationUtilImpl by lazy(LazyThreadSafetyMode.NONE) { AnnotationUtilImpl(providerManager) }
   /**
    * Starts at 1; setConfInstanceType logs and writes only on change, e.g. setting 1 again does
    * nothing.
    */
   private var confInstanceType = 1

   override fun setConfInstanceType(instType: Int) {
      val current = confInstanceType
      if (current != instType) {
         Logger2.e(TAG, "[confInstanceType] from $current to $instType")
         confInstanceType = instType
      }
   }

   /**
    * Replaces all three providers together; calling again overwrites the earlier set.
    */
   override fun initProviders(
      meetingStatusProvider: MeetingStatusProvider,
      meetingShareProvider: MeetingShareProvider,
      meetingAnnotationProvider: MeetingAnnotationProvider
   ) {
      Logger2.e(TAG, "[initProviders]")
      this.meetingStatusProvider = meetingStatusProvider
      this.meetingShareProvider = meetingShareProvider
      this.meetingAnnotationProvider = meetingAnnotationProvider
   }

   override fun getConfInstanceType(): Int {
      return confInstanceType
   }

   override fun getAnnotationUtil(): AnnotationUtilImpl {
      return annotationUtilImpl
   }

   override fun getShareCommonUtil(): CommonShareUtilImpl {
      return shareCommonUtilImpl
   }

   override fun getFullScreenModeUtil(): FullScreenModeUtilImpl {
      return fullScreenModeUtilImpl
   }

   override fun getNormalInfoUtil(): NormalInfoUtilImpl {
      return normalInfoUtilImpl
   }

   override fun getShareOutUtil(): ShareOutUtilImpl {
      return shareOutUtilImpl
   }
}
