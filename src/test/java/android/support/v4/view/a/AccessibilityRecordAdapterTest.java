package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityRecordAdapterTest {

	@Test
	public void adapterSetsTheRecordsScrollFields() {
		z adapter = new z();
		AccessibilityRecord record = (AccessibilityRecord) adapter.obtain();
		adapter.c(record, 2);
		adapter.d(record, 10);
		adapter.e(record, 5);
		adapter.f(record, true);

		assertEquals(2, record.getFromIndex());
		assertEquals(10, record.getItemCount());
		assertEquals(5, record.getToIndex());
		assertTrue(record.isScrollable());
	}
}
