package android.support.v4.view.accessibility;

/**
 * Base class of the accessibility record adapter AccessibilityRecordIcsImpl; it adds nothing of
 * its own.
 */
class AccessibilityRecordStubImpl {
}
