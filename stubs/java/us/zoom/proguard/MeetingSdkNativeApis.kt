// Stand-in for the meeting SDK native core (JNI): the native handles the Kotlin wrappers hold; no native engine runs here.
package us.zoom.proguard

/** Native handle: AICPlusNativeInterface. */
interface AICPlusNativeInterface

/** Native handle: AudioSessionInterface. */
interface AudioSessionInterface

/** Native handle: ConfInstInterface. */
interface ConfInstInterface

/** Native handle: ConfContextInterface. */
interface ConfContextInterface

/** Native handle: ConfStatusInterface. */
interface ConfStatusInterface

/** Native handle: ZmNvfNativeApi. */
interface ZmNvfNativeApi

/** Native handle: ZmVideoRenderNativeApi. */
interface ZmVideoRenderNativeApi

/** Native handle: ZmShareRenderNativeApi. */
interface ZmShareRenderNativeApi

/** Native handle: ZmASShareMgrNativeApi. */
interface ZmASShareMgrNativeApi

/** Native handle: ZmASSharePortMgrNativeApi. */
interface ZmASSharePortMgrNativeApi

/** Native handle: ZmShareMgrNativeApi. */
interface ZmShareMgrNativeApi

/** Native handle: ZmASShareRenderMgrNativeApi. */
interface ZmASShareRenderMgrNativeApi

/** Native handle: ZmShareConfigMgrNativeApi. */
interface ZmShareConfigMgrNativeApi

/** Native handle: ZmASShareSourceMgrNativeApi. */
interface ZmASShareSourceMgrNativeApi

/** Native handle: ZmMainboardApi. */
interface ZmMainboardApi

/** Native share configuration manager. */
class ZmShareConfigMgrNative : ZmShareConfigMgrNativeApi
