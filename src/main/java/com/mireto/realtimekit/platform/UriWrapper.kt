/*
 * Wraps an Android Uri in a plain holder that exposes it as inner.
 */
package com.mireto.realtimekit.platform

import android.net.Uri

class UriWrapper(val inner: Uri)
