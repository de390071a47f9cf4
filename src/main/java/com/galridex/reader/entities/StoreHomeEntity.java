/*
 * Holds the state of one store home section as a mutable bean: its labels, the query and sort
 * options that describe what to load, the loaded courses, and paging and loading markers. Setters
 * store values as given and nothing here keeps the fields consistent with one another, so skip,
 * isLoading and itemList have to be kept in step by the code that loads a section. Primitive
 * fields read 0 or false until set.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One section of the store home (a titled, sorted list of courses and the query that fills it).
 */
public class StoreHomeEntity implements Serializable {
    private String title;
    private String type;
    private String queryData;
    private int level;
    private String sortBy;
    private String sortDir;
    /**
     * setItemList keeps the given list object, not a copy, so adding to the list returned by
     * getItemList changes this section's items directly; serializing the entity also serializes
     * every BookEntity in it.
     */
    private ArrayList<BookEntity> itemList;
    private int skip;
    private boolean isLoading;
    private int titleIcon;
    private int marginTop;
    /**
     * storeSection is an ordinary field, so Java serialization of this entity needs the
     * StoreHomeSection object to be serializable, or it fails with NotSerializableException
     * whenever the field is non-null.
     */
    private com.galridex.reader.home.anyfeed.StoreHomeSection storeSection;

    public StoreHomeEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQueryData() {
        return queryData;
    }

    public void setQueryData(String queryData) {
        this.queryData = queryData;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortDir() {
        return sortDir;
    }

    public void setSortDir(String sortDir) {
        this.sortDir = sortDir;
    }

    public ArrayList<BookEntity> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<BookEntity> itemList) {
        this.itemList = itemList;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public boolean isIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public com.galridex.reader.home.anyfeed.StoreHomeSection getStoreSection() {
        return storeSection;
    }

    public void setStoreSection(com.galridex.reader.home.anyfeed.StoreHomeSection storeSection) {
        this.storeSection = storeSection;
    }
}
