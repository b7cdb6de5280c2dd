/*
 * Checks that AccessibilityRecordIcsImpl writes the four scroll fields into a platform
 * AccessibilityRecord it obtains itself, then reads each one back through the record's own
 * getters.
 */
package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityRecordIcsImplTest {

	@Test
	public void adapterSetsTheRecordsScrollFields() {
		AccessibilityRecordIcsImpl adapter = new AccessibilityRecordIcsImpl();
		// obtain returns an untyped object, so it is cast to the platform record before the
		// getters can be called.
		AccessibilityRecord record = (AccessibilityRecord) adapter.obtain();
		adapter.setFromIndex(record, 2);
		adapter.setItemCount(record, 10);
		adapter.setToIndex(record, 5);
		adapter.setScrollable(record, true);

		assertEquals(2, record.getFromIndex());
		assertEquals(10, record.getItemCount());
		assertEquals(5, record.getToIndex());
		assertTrue(record.isScrollable());
	}
}
