/*
 * Holds one table-of-contents row as a mutable bean: identity and titles, a type and video type,
 * links to a post and a comment, progress state and live-session data. Fields start at null, false
 * or 0 and change only through the setters. Nothing here validates them or derives one from
 * another.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One item (lesson, video, quiz ...) or section header of a course table of contents.
 */
public class CourseTocItem implements Serializable {
    private String id;
    private String title;
    private String subTitle;
    /**
     * A free-form string; this class does not limit which values it may take.
     */
    private String type;
    private String videoType;
    /**
     * An int, unlike the string ids beside it, and 0 until set.
     */
    private int resourceId;
    private String postId;
    private String commentId;
    private String postInstruction;
    /**
     * Activity data kept as JSON text. Whoever reads it parses it and must allow for null.
     */
    private String activityDataJson;
    private boolean completed;
    /**
     * Boxed so it can be null, meaning not set, as well as true or false. Unboxing a null result
     * into a boolean would throw.
     */
    private Boolean showDownloadIcon;
    /**
     * totalTimeSpent is an int and videoSeekPosition a long, and the class fixes no unit for
     * either.
     */
    private int totalTimeSpent;
    private long videoSeekPosition;
    private boolean live;
    /**
     * A long that stays 0 until set, alongside the live flag above.
     */
    private long startTime;

    public CourseTocItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPostInstruction() {
        return postInstruction;
    }

    public void setPostInstruction(String postInstruction) {
        this.postInstruction = postInstruction;
    }

    public String getActivityDataJson() {
        return activityDataJson;
    }

    public void setActivityDataJson(String activityDataJson) {
        this.activityDataJson = activityDataJson;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Boolean getShowDownloadIcon() {
        return showDownloadIcon;
    }

    public void setShowDownloadIcon(Boolean showDownloadIcon) {
        this.showDownloadIcon = showDownloadIcon;
    }

    public int getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public void setTotalTimeSpent(int totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    public long getVideoSeekPosition() {
        return videoSeekPosition;
    }

    public void setVideoSeekPosition(long videoSeekPosition) {
        this.videoSeekPosition = videoSeekPosition;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
