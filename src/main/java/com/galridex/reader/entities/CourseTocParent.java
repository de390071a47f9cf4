package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.List;

/** A section of a course table of contents: its header item and the items under it. */
public class CourseTocParent implements Serializable {
    private final CourseTocItem parent;
    private final List<CourseTocItem> children;

    public CourseTocParent(CourseTocItem parent, List<CourseTocItem> children) {
        this.parent = parent;
        this.children = children;
    }

    public CourseTocItem getParent() {
        return parent;
    }

    public List<CourseTocItem> getChildren() {
        return children;
    }
}
