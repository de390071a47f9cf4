package state

import com.galridex.reader.retrofit.ErrorInfo

/**
 * The state of one request as a screen shows it: nothing asked yet, in flight, the data, or the
 * error the backend gave.
 */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data class Error(val error: ErrorInfo) : UiState<Nothing>()

    companion object {
        /** The state before the first request. */
        val initial: UiState<Nothing> = Idle
    }
}
