package com.galridex.reader.viewmodels

/** Where the download of a live class's notes stands. */
enum class DownloadNotesUiState {
    Idle,
    Downloading,
    Completed,
    Failed
}
