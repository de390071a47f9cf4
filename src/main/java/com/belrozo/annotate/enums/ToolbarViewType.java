package com.belrozo.annotate.enums;

/** How an annotation toolbar entry is drawn. */
public enum ToolbarViewType {
    SHAPE_ICON, IMAGEVIEW, DIVIDER
}
