package com.community.utils;

/**
 * A file picked to go with a message (image, video, audio or document) and its upload state.
 */
public class MediaItem {
    private final String path;
    private final String type;
    private int progress;
    private UploadStatus uploadStatus = UploadStatus.PENDING;
    private String uploadedUrl;
    private boolean selected;
    private String thumbnail;

    public MediaItem(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String path() {
        return path;
    }

    /** Same as path(), for callers that read it as a property. */
    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String type() {
        return type;
    }

    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public UploadStatus uploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /** Path of a video's preview frame, once made. */
    public String thumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String uploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }
}
