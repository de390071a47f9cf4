package com.belrozo.annotate.factory;

import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.ToolbarViewName;
import com.belrozo.annotate.enums.ToolbarViewType;

/**
 * One entry of the annotation toolbar: its name, how it is drawn, its icon (a colour resource for
 * the colour picker, -1 for none), its accessibility text (-1 for none), the icon shown while
 * selected and whether it is selected. In the last two constructor arguments bit 4 of defaults
 * means "selected icon: none" and bit 5 "not selected", whatever was passed.
 */
public final class ToolbarBean {
    private final ToolbarViewName name;
    private final ToolbarViewType type;
    private final int iconRes;
    private final int descriptionRes;
    @Nullable
    private final Integer selectedIconRes;
    private boolean selected;

    public ToolbarBean(ToolbarViewName name, ToolbarViewType type, int iconRes, int descriptionRes,
            @Nullable Integer selectedIconRes, boolean selected, int defaults, @Nullable Object unused) {
        this.name = name;
        this.type = type;
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
        this.selectedIconRes = (defaults & 16) != 0 ? null : selectedIconRes;
        this.selected = (defaults & 32) == 0 && selected;
    }

    public ToolbarViewName getName() { return name; }

    public ToolbarViewType getType() { return type; }

    public int getIconRes() { return iconRes; }

    public int getDescriptionRes() { return descriptionRes; }

    @Nullable
    public Integer getSelectedIconRes() { return selectedIconRes; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
