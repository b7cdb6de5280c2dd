package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Adapter that forwards each call to an AccessibilityRecord; every Object argument must be an
 * AccessibilityRecord or the cast throws.
 */
class z extends ad {
    z() {
    }

    /**
     * Returns a pooled record from the platform, not a new instance per call.
     */
    public final Object obtain() {
        return AccessibilityRecord.obtain();
    }

    public final void c(Object obj, int i) {
        ((AccessibilityRecord) obj).setFromIndex(i);
    }

    public final void d(Object obj, int i) {
        ((AccessibilityRecord) obj).setItemCount(i);
    }

    public final void e(Object obj, int i) {
        ((AccessibilityRecord) obj).setToIndex(i);
    }

    public final void f(Object obj, boolean scrollable) {
        ((AccessibilityRecord) obj).setScrollable(scrollable);
    }
}
