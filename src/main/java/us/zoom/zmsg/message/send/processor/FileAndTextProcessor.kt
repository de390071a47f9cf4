/*
 * Turns the files, videos and images of the emitter's current send request into prepared
 * MessageFile lists before the interceptor chain continues. intercept makes sure the work starts
 * on the main thread, posting it through the main Looper when called from elsewhere.
 * handleFilesAndImages prepares the chain task on the main thread. It then prepares and validates
 * the media on an IO coroutine tied to the activity's lifecycle, all within an 8000 ms timeout.
 * When that finishes, dispatchRequest is posted back to the main thread, and interceptWithRequest
 * stores the new request on the emitter, processes and reports it, and proceeds with the media
 * lists emptied. A timeout or an ended activity fails the chain with code 14.
 */
package us.zoom.zmsg.message.send.processor

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import us.zoom.proguard.DispatchingTask
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaFileHelper
import us.zoom.proguard.MessageEmitter
import us.zoom.proguard.MessageFile
import us.zoom.proguard.MessageInterceptor
import us.zoom.proguard.ProcessResult
import us.zoom.proguard.ProcessorTask
import us.zoom.proguard.SendRequest
import us.zoom.proguard.TaskDispatcher

internal open class FileAndTextProcessor(protected val emitter: MessageEmitter) :
    MessageInterceptor {
    companion object {
        private const val TAG = "FileAndTextProcessor"

        private const val MAX_FILE_SIZE = 100 * 1024 * 1024
    }

    /**
     * Off the main thread this returns errorCode 2 at once; the real outcome reaches the chain
     * later through report, proceed or fail.
     */
    override fun intercept(chain: MessageInterceptor.Chain): ProcessResult {
        val request = emitter.getRequest()

        // Bound to the main Looper, so the posted message runs on the main thread whatever thread
        // called intercept.
        val handler = Handler(Looper.getMainLooper())
        return if (Looper.getMainLooper() == Looper.myLooper()) {
            handleFilesAndImages(chain, request.isSupportVideoClip)
        } else {
            // Preparation runs on the main thread.
            val msg = Message.obtain(handler) { handleOnMainThread(chain, request) }
            handler.sendMessage(msg)

            ProcessResult(request.requestId, errorCode = 2, tag = request.tag)
        }
    }

    /**
     * The ProcessResult of handleFilesAndImages is dropped here, since the caller of intercept has
     * already received its errorCode 2 result.
     */
    private fun handleOnMainThread(
        chain: MessageInterceptor.Chain,
        request: SendRequest
    ) {
        handleFilesAndImages(chain, request.isSupportVideoClip)
    }

    private fun handleFilesAndImages(chain: MessageInterceptor.Chain, isSupportVideoClip: Boolean) : ProcessResult{

        // Reads whatever request the emitter holds when this runs, not the one captured when
        // intercept was called.
        val request = emitter.getRequest()
        val files = request.files
        val videos = request.videos
        val images = request.images
        val context = request.activity
        val sessionDataPath = request.sessionDataPath
        val maxImageFileSize = request.maxImageFileSize

        val mainThreadHandler = Handler(Looper.getMainLooper())

        // buzz is the task reference that the posted dispatchRequest later hands to a
        // TaskDispatcher.
        val buzz = chain.getTask()
        chain.getTask().prepare()

        // lifecycleScope work is cancelled when the activity's lifecycle is destroyed, so the
        // coroutine is only started while the activity is still alive.
        if (!(context.isFinishing || context.isDestroyed)) {
            context.lifecycleScope.launch(Dispatchers.IO) {
                // The block ends by returning the Boolean from sendMessage, so result is null only
                // when the 8000 ms timeout cancels the block.
                val result = withTimeoutOrNull(8000L) {
                    // handle files first.
                    val messageFiles =
                        MediaFileHelper.prepareFiles(
                            context,
                            sessionDataPath,
                            files
                        )

                    MediaFileHelper.validateFiles(messageFiles)

                    val requestId = request.requestId

                    // handle videos.
                    val messageVideos =
                        MediaFileHelper.prepareFiles(
                            context,
                            sessionDataPath,
                            videos
                        )

                    // Only when request.type is 6 is each video passed through processVideo. apply
                    // sets videoInfo on the same MessageFile objects, so the mapped list holds the
                    // original instances.
                    val finalMessageVideos = if (request.type == 6) {
                        messageVideos.map {
                            val processedInfo = MediaFileHelper.processVideo(
                                requestId,
                                it.fileName,
                                it.width,
                                it.height,
                                isSupportVideoClip
                            )
                            it.apply { videoInfo = processedInfo }
                        }.toList()
                    } else {
                        messageVideos
                    }

                    // handle images.
                    val messageImages =
                        MediaFileHelper.prepareImages(
                            context,
                            sessionDataPath,
                            images,
                            maxImageFileSize
                        )

                    MediaFileHelper.validateFiles(messageImages)

                    val msg =
                        Message.obtain(mainThreadHandler) {
                            dispatchRequest(
                                request,
                                messageFiles,
                                messageImages,
                                finalMessageVideos,
                                buzz,
                                chain
                            )
                        }

                    // An asynchronous message is not held back by a synchronization barrier on the
                    // main queue.
                    msg.isAsynchronous = true
                    mainThreadHandler.sendMessage(msg)
                }

                if (null == result) {
                    Logger2.e(TAG, "[handleFilesAndImages]timeout, and canceled.")
                    // Posted to the main thread so that failure reaches the chain on the same
                    // thread as the success path.
                    mainThreadHandler.post { chain.fail(14, RuntimeException("FileAndTextProcessor handles with files and images timed out.")) }
                }
            }

            return ProcessResult(request.requestId, errorCode = 2, tag = request.tag)
        }

        // The activity is finishing or destroyed, so no background work starts and the chain fails
        // synchronously with code 14.
        chain.fail(
            14,
            RuntimeException(
                "FileAndTextProcessor handles with files and images failed(context's lifecycle has been ended up)."
            )
        )

        return ProcessResult(request.requestId, errorCode = 14, tag = request.tag)
    }

    /**
     * Runs on the main thread once preparation completes. It dispatches the task through its own
     * taskDispatcher when it is a DispatchingTask, or through TaskDispatcher.DEFAULT otherwise,
     * and then continues the chain with the prepared request.
     */
    private fun dispatchRequest(
        request: SendRequest,
        messageFiles: List<MessageFile>,
        messageImages: List<MessageFile>,
        messageVideo: List<MessageFile>,
        task: ProcessorTask,
        chain: MessageInterceptor.Chain
    ) {
        // Only the three media lists are replaced; every other field of the request is copied as
        // is.
        val newRequest =
            request.copy(
                files = messageFiles,
                images = messageImages,
                videos = messageVideo
            )

        ((task as? DispatchingTask)?.taskDispatcher ?: TaskDispatcher.DEFAULT).dispatch(task)

        interceptWithRequest(chain, newRequest)
    }

    /**
     * The emitter must hold newRequest before process runs. The request passed on to proceed has
     * empty videos, images, files and attachments, so later interceptors do not handle the same
     * media again.
     */
    override fun interceptWithRequest(chain: MessageInterceptor.Chain, newRequest: SendRequest): ProcessResult {
        emitter.setRequest(newRequest)
        val processResult: ProcessResult = emitter.process(chain.getTask())
        val params =
            newRequest.copy(
                videos = mutableListOf(),
                images = mutableListOf(),
                files = mutableListOf(),
                attachments = mutableListOf()
            )
        // The result is reported before the chain proceeds.
        chain.report(processResult)
        return chain.proceed(params)
    }

}
