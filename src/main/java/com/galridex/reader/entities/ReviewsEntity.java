/*
 * Holds one course review as plain fields, filled through setters after the no-argument
 * constructor; nothing here checks or derives a value. Unset String fields read null, while the
 * primitive rating reads 0 and ownReview reads false. Being Serializable, the whole object with
 * all seven fields can be passed as one extra.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * A course review; ownReview marks the signed-in user's own.
 */
public class ReviewsEntity implements Serializable {
    private String id;
    private String name;
    private String imageUrl;
    private String text;
    private int rating;
    private String date;
    private boolean ownReview;

    public ReviewsEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Any int is stored unchecked, including 0 or a negative number, so a rating range is up to
     * the code that fills it.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isOwnReview() {
        return ownReview;
    }

    public void setOwnReview(boolean ownReview) {
        this.ownReview = ownReview;
    }
}
