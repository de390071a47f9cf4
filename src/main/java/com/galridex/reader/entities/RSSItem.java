package com.galridex.reader.entities;

import java.io.Serializable;

/** One post of the organisation's blog feed: what the blog list shows and the post page opens. */
public class RSSItem implements Serializable {
    private String title;
    private String link;
    private String pubDate;
    private boolean premium;

    public RSSItem(String title, String link, String pubDate, boolean premium) {
        this.title = title;
        this.link = link;
        this.pubDate = pubDate;
        this.premium = premium;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    /** A members-only post: opening it offers the membership instead. */
    public boolean isPremium() {
        return premium;
    }
}
