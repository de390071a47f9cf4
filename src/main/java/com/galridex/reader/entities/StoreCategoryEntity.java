/*
 * Describes one store category node as a mutable bean: the setters store values as given and the
 * getters return them, with no rule kept between fields. level, count and pageOffset are
 * primitives that read 0 until set, and the String fields read null. Nothing here ties level to
 * the length of the breadcrumb list or count to any list.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A store category (or sub-category) with its course count and the query that lists it.
 */
public class StoreCategoryEntity implements Serializable {
    private String id;
    private String title;
    private int level;
    private int count;
    private String queryData;
    /**
     * setBreadCrum keeps the caller's list object itself and getBreadCrum hands that same object
     * back, so a change made through either reference shows up in this entity; serializing the
     * entity also needs that list object to be serializable.
     */
    private List<String> breadCrum;
    /**
     * pageOffset is stored as given; no code here advances it or relates it to count.
     */
    private int pageOffset;
    private String courseId;
    private String courseCoverVersion;
    private String defaultCover;

    public StoreCategoryEntity() {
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getQueryData() {
        return queryData;
    }

    public void setQueryData(String queryData) {
        this.queryData = queryData;
    }

    public List<String> getBreadCrum() {
        return breadCrum;
    }

    public void setBreadCrum(List<String> breadCrum) {
        this.breadCrum = breadCrum;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCoverVersion() {
        return courseCoverVersion;
    }

    public void setCourseCoverVersion(String courseCoverVersion) {
        this.courseCoverVersion = courseCoverVersion;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }
}
