/*
 * Plain holder for one panel slot: its name, the package and activity class it launches, and a
 * numeric id.
 */
package com.teltario.quickpanel.b;

public final class AppSlot {

    private String packageName;
    /**
     * Slot names have the form SLOT followed by the slot number; CirclePanelDialog parses the
     * digits after the fourth character into a view id.
     */
    private String slotName;
    private String mClassName;
    private int mId;

    public final String getSlotName() {
        return slotName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String pkgName) {
        packageName = pkgName;
    }

    public final void setSlotName(String name) {
        slotName = name;
    }

    public final String getClassName() {
        return mClassName;
    }

    public final void setClassName(String clsName) {
        mClassName = clsName;
    }

    public final void setId(int id) {
        mId = id;

    }
}
