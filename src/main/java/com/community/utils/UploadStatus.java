package com.community.utils;

/** Where a picked attachment is in its upload. */
public enum UploadStatus {
    PENDING,
    UPLOADING,
    FINISHED,
    FAILED
}
