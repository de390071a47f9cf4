package com.galridex.reader.entities;

/**
 * One highlight or note of an e-book: the highlighted text, the note's text (isNote), the section
 * it is in, its segments (the JSON of the highlighted ranges) and when it was made.
 */
public class AnnotationEntity {
    private String id;
    private String sectionId;
    private String segments;
    private String selectedText;
    private String postText;
    private String color;
    private String createdDate;
    private boolean isNote;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public String getSegments() { return segments; }
    public void setSegments(String segments) { this.segments = segments; }
    public String getSelectedText() { return selectedText; }
    public void setSelectedText(String selectedText) { this.selectedText = selectedText; }
    public String getPostText() { return postText; }
    public void setPostText(String postText) { this.postText = postText; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public boolean isNote() { return isNote; }
    public void setIsNote(boolean isNote) { this.isNote = isNote; }
}
