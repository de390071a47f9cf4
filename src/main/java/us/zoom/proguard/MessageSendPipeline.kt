package us.zoom.proguard

import android.content.Context
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import us.zoom.zmsg.message.send.processor.DefaultFileAndTextProcessor
import java.io.File

/** A file of a message: where it lies, its name and size, and for images/videos their size in pixels. */
data class MessageFile(
    val path: String,
    val fileName: String,
    val size: Long = File(path).length(),
    val width: Int = 0,
    val height: Int = 0,
    var videoInfo: VideoInfo? = null,
)

/** How a video is sent: as a clip (played inline) when the session supports it, else as a plain file. */
data class VideoInfo(val fileName: String, val width: Int, val height: Int, val asClip: Boolean)

/** A message to send: its text and media, the session it goes to and where that session keeps its files. */
data class SendRequest(
    val requestId: String,
    val sessionId: String,
    val text: String,
    val activity: FragmentActivity,
    val sessionDataPath: String,
    val type: Int = 0,
    val tag: String? = null,
    val files: List<MessageFile> = emptyList(),
    val images: List<MessageFile> = emptyList(),
    val videos: List<MessageFile> = emptyList(),
    val attachments: List<MessageFile> = emptyList(),
    val maxImageFileSize: Long = MediaFileHelper.MAX_FILE_SIZE,
    val isSupportVideoClip: Boolean = false,
)

/** What a step of the send chain reports: 0 sent, 2 in progress, any other code an error. */
data class ProcessResult(val requestId: String, val errorCode: Int = 0, val tag: String? = null, val messageId: String? = null)

/** One send of one message through the chain: prepared first, then dispatched when its media are ready. */
open class ProcessorTask(val requestId: String) {
    var prepared = false
        private set
    var dispatched = false
        private set

    fun prepare() {
        prepared = true
    }

    fun markDispatched() {
        dispatched = true
    }
}

/** A task that names the dispatcher it is dispatched on. */
class DispatchingTask(requestId: String, val taskDispatcher: TaskDispatcher) : ProcessorTask(requestId)

/** Dispatches a task whose media are ready. */
fun interface TaskDispatcher {
    fun dispatch(task: ProcessorTask)

    companion object {
        val DEFAULT = TaskDispatcher { it.markDispatched() }
    }
}

/** A step of the send chain. */
interface MessageInterceptor {
    fun intercept(chain: Chain): ProcessResult

    /** Continues with [newRequest] (the request as the step before left it). */
    fun interceptWithRequest(chain: Chain, newRequest: SendRequest): ProcessResult

    interface Chain {
        fun getTask(): ProcessorTask
        fun proceed(request: SendRequest): ProcessResult
        fun report(result: ProcessResult)
        fun fail(code: Int, error: Throwable)
    }
}

/** Hands a prepared request to the chat core. */
class MessageEmitter(private var request: SendRequest) {
    fun getRequest(): SendRequest = request

    fun setRequest(request: SendRequest) {
        this.request = request
    }

    fun process(task: ProcessorTask): ProcessResult {
        val r = request
        val messageId = ZmChatCore.sendMessage(r.sessionId, r.text, r.files + r.images + r.videos + r.attachments)
        return ProcessResult(r.requestId, errorCode = if (messageId == null) ERROR_EMPTY else 0, tag = r.tag, messageId = messageId)
    }

    companion object {
        const val ERROR_EMPTY = 1
    }
}

/** Copies a message's media into the session's folder and checks them before they are sent. */
object MediaFileHelper {
    const val MAX_FILE_SIZE = 100L * 1024 * 1024

    /** Copies each file into [sessionDataPath] (a file already there is kept as it is). */
    fun prepareFiles(context: Context, sessionDataPath: String, files: List<MessageFile>): List<MessageFile> {
        val dir = File(sessionDataPath).apply { mkdirs() }
        return files.map { f ->
            val src = File(f.path)
            val dst = if (src.parentFile?.absolutePath == dir.absolutePath) src else File(dir, f.fileName).also { src.copyTo(it, overwrite = true) }
            f.copy(path = dst.absolutePath, size = dst.length())
        }
    }

    /** Like [prepareFiles], and reads each image's size; an image larger than [maxImageFileSize] is left out. */
    fun prepareImages(context: Context, sessionDataPath: String, images: List<MessageFile>, maxImageFileSize: Long): List<MessageFile> =
        prepareFiles(context, sessionDataPath, images.filter { File(it.path).length() <= maxImageFileSize }).map { f ->
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(f.path, opts)
            f.copy(width = maxOf(opts.outWidth, 0), height = maxOf(opts.outHeight, 0))
        }

    /** The files that cannot be sent (missing, empty or over [MAX_FILE_SIZE]); they are logged. */
    fun validateFiles(files: List<MessageFile>): List<MessageFile> =
        files.filter { val f = File(it.path); !f.isFile || f.length() == 0L || f.length() > MAX_FILE_SIZE }
            .onEach { Logger2.e("MediaFileHelper", "cannot send ${it.fileName}") }

    fun processVideo(requestId: String, fileName: String, width: Int, height: Int, isSupportVideoClip: Boolean): VideoInfo =
        VideoInfo(fileName, width, height, asClip = isSupportVideoClip)
}

/** Runs the send chain's steps in order; each report is kept, a failure ends the chain. */
class MessageSendChain(
    private val interceptors: List<MessageInterceptor>,
    private val task: ProcessorTask,
    private val index: Int = 0,
    val reports: MutableList<ProcessResult> = mutableListOf(),
) : MessageInterceptor.Chain {
    var failure: Pair<Int, Throwable>? = null
        private set

    override fun getTask(): ProcessorTask = task

    /** The next step gets [request]; past the last step the message is done. */
    override fun proceed(request: SendRequest): ProcessResult {
        val next = index + 1
        if (next >= interceptors.size) return ProcessResult(request.requestId, tag = request.tag)
        return interceptors[next].interceptWithRequest(MessageSendChain(interceptors, task, next, reports), request)
    }

    override fun report(result: ProcessResult) {
        reports += result
    }

    override fun fail(code: Int, error: Throwable) {
        failure = code to error
        reports += ProcessResult(task.requestId, errorCode = code)
    }

    fun start(): ProcessResult = interceptors[index].intercept(this)
}

/** Sends a chat message with its files and images through the send chain. */
object MessageSender {
    private var nextId = 0

    fun send(
        activity: FragmentActivity,
        sessionId: String,
        text: String,
        files: List<MessageFile> = emptyList(),
        images: List<MessageFile> = emptyList(),
    ): MessageSendChain {
        val request = SendRequest(
            requestId = "req-${++nextId}",
            sessionId = sessionId,
            text = text,
            activity = activity,
            sessionDataPath = File(activity.filesDir, "im/$sessionId").absolutePath,
            files = files,
            images = images,
        )
        val chain = MessageSendChain(listOf(DefaultFileAndTextProcessor(MessageEmitter(request))), DispatchingTask(request.requestId, TaskDispatcher.DEFAULT))
        chain.reports += chain.start()
        return chain
    }
}
