package us.zoom.uicommon.fragment

import us.zoom.proguard.LazyLoadable

/** A page that loads its data on its first resume (see ZmBaseFragment). */
abstract class ZMILazyLoadFragment : ZmBaseFragment(), LazyLoadable
