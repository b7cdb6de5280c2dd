/*
 * Exposes a few platform AccessibilityRecord operations through methods that take and return a
 * plain Object, casting it back to AccessibilityRecord on each setter call.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordIcsImpl extends AccessibilityRecordStubImpl {
    AccessibilityRecordIcsImpl() {
    }

    /**
     * Returns a record taken from the platform's pool; the setters below cast their argument, so
     * it must be an object obtained here.
     */
    public final Object obtain() {
        return AccessibilityRecord.obtain();
    }

    public final void setFromIndex(Object obj, int i) {
        ((AccessibilityRecord) obj).setFromIndex(i);
    }

    public final void setItemCount(Object obj, int i) {
        ((AccessibilityRecord) obj).setItemCount(i);
    }

    public final void setToIndex(Object obj, int i) {
        ((AccessibilityRecord) obj).setToIndex(i);
    }

    public final void setScrollable(Object obj, boolean scrollable) {
        ((AccessibilityRecord) obj).setScrollable(scrollable);
    }
}
