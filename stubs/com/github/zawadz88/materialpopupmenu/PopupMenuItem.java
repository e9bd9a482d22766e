// Stand-in for the material-popup-menu library (not served by any registry here): only what this
// app calls. The fields of one menu item (MaterialPopupMenuBuilder.ItemHolder extends this), as
// Java getter/setter pairs, so callers may write both `label = ...` and `setLabel(...)`.
package com.github.zawadz88.materialpopupmenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PopupMenuItem {
    private String label;
    private int labelRes;
    private int labelColor;
    private int icon;
    private Function0<Unit> callback = () -> Unit.INSTANCE;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** A string resource, used when no label is set. */
    public int getLabelRes() {
        return labelRes;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    /** A colour for the label; 0 keeps the menu's own text colour. */
    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    /** A drawable resource; 0 for none. */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /** Runs when the item is clicked. */
    public Function0<Unit> getCallback() {
        return callback;
    }

    public void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }
}
