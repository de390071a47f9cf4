package us.zoom.zmsg.viewmodel

/** The state of one chat API request, as observed by observeState. */
sealed class ApiState<out T>

object Loading : ApiState<Nothing>()

class Progress(val progress: Float) : ApiState<Nothing>()

class Success<T>(val data: T?) : ApiState<T>()

class Failure(val errorCode: Int?, val errorMessage: String?, val throwable: Throwable?) : ApiState<Nothing>()
