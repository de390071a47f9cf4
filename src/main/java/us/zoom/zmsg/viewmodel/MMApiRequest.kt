/*
 * Holds one callback per request stage, each a no-op until the caller replaces it.
 */
package us.zoom.zmsg.viewmodel

class MMApiRequest<T> {

    var onStart: () -> Unit = {}
    var onProgress: (Float) -> Unit = {}
    var onSuccess: (T) -> Unit = {}
    var onEmpty: () -> Unit = {}
    var onFailed: (Int?, String?, Throwable?) -> Unit = { _, _, _ -> }
    var onComplete: () -> Unit = {}
}
