package com.belrozo.annotate.enums;

/** The buttons of the annotation toolbar. */
public enum ToolbarViewName {
    selectBtn, textBtn, penBtn, stampBtn, spotLightBtn, eraserBtn, pickColorBtn, undoBtn, redoBtn, deleBtn, saveBtn, divider, closeBtn
}
