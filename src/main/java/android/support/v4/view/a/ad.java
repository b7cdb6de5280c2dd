package android.support.v4.view.a;

/**
 * Base class of the accessibility record adapter z; it adds nothing of its own.
 */
class ad {
}
