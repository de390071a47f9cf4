/*
 * Supplies the fixed list of annotation toolbar entries through the single INSTANCE. Each entry
 * pairs a ToolbarViewName and ToolbarViewType with a resource id for its image and a string id for
 * its label. The list runs from selectBtn to saveBtn, then a divider, then closeBtn, and callers
 * get the entries in that order.
 */
package com.belrozo.annotate.factory;

import androidx.compose.runtime.internal.StabilityInferred;

import com.belrozo.annotate.enums.ToolbarViewName;
import com.belrozo.annotate.enums.ToolbarViewType;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import annotations.NonNull;

import us.zoom.videomeetings.R;

@StabilityInferred(parameters = 0)
public final class AnnoToolbarDataFactory {
    public static final int $stable = 0;
    /**
     * The constructor is private, so this field is the only instance.
     */
    @NonNull
    public static final AnnoToolbarDataFactory INSTANCE = new AnnoToolbarDataFactory();

    private AnnoToolbarDataFactory() {
    }

    /**
     * Builds a new ArrayList on every call, so a caller may add, remove or reorder entries without
     * changing what later calls return.
     */
    @NonNull
    public final ArrayList<ToolbarBean> obtainFullData() {
        // Of the thirteen entries, eleven are SHAPE_ICON, one is DIVIDER and one is IMAGEVIEW. The
        // third argument is a drawable id for most entries, but a color id for pickColorBtn and -1
        // for the divider. The divider also passes -1 as its string id, so code reading these ids
        // must not resolve them as resources for that entry.
        ArrayList<ToolbarBean> arrayListOf = CollectionsKt.arrayListOf(
            new ToolbarBean(ToolbarViewName.selectBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_action_default, R.string.zm_whiteboard_accessibility_select_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.textBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_text_default, R.string.zm_whiteboard_accessibility_text_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.penBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_pen, R.string.zm_whiteboard_accessibility_draw_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.stampBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_checkmark, R.string.zm_anno_accessibility_stamp_toolbar_484713, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.spotLightBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_spotlight, R.string.zm_btn_spotlight, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.eraserBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_eraser, R.string.zm_whiteboard_accessibility_erase_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.pickColorBtn, ToolbarViewType.SHAPE_ICON, R.color.zm_annotate_bar_color, R.string.zm_btn_color, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.undoBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_undo, R.string.zm_whiteboard_accessibility_undo_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.redoBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_redo, R.string.zm_whiteboard_accessibility_redo_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.deleBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_delete, R.string.zm_btn_delete, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.saveBtn, ToolbarViewType.SHAPE_ICON, R.drawable.zm_ic_anno_toolbar_save, R.string.zm_wb_share_save_289013, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.divider, ToolbarViewType.DIVIDER, -1, -1, null, false, 48, null),
            new ToolbarBean(ToolbarViewName.closeBtn, ToolbarViewType.IMAGEVIEW, R.drawable.zm_anno_toolbar_close_selector, R.string.zm_certificate_btn_close_253547, null, false, 48, null));
        return arrayListOf;
    }
}
