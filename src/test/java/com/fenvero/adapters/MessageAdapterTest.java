/*
 * Drives MessageAdapter under Robolectric with one-message lists. It checks the bound tag,
 * placeholder photo, name or address fallback, body, type label and colour, and time text. Each
 * row call builds a fresh adapter, and the selection test exercises the SparseBooleanArray calls
 * on an empty adapter.
 */
package com.fenvero.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private View row(String name, String type, long date) {
		return row(name, type, date, null);
	}

	/**
	 * date is epoch milliseconds stored as a string, and old is passed as convertView to test
	 * recycling.
	 */
	private View row(String name, String type, long date, View old) {
		HashMap<String, String> r = new HashMap<String, String>();
		r.put("id", "12");
		r.put("address", "555-0102");
		r.put("name", name);
		r.put("photo", "");
		r.put("body", "Hello");
		r.put("type", type);
		r.put("date", String.valueOf(date));
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(r);
		MessageAdapter adapter = new MessageAdapter(activity, rows);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		// getItem is expected to return the id field, not the map.
		assertEquals("12", adapter.getItem(0));
		return adapter.getView(0, old, list);
	}

	private TextView text(View v, int id) {
		return (TextView) v.findViewById(id);
	}

	private void assertType(View v, String label, int color) {
		assertEquals(label, text(v, R.id.tvBUMsgType).getText().toString());
		// The colour is compared as the resolved value, so the label's text colour must come from
		// the named resource.
		assertEquals(activity.getResources().getColor(color), text(v, R.id.tvBUMsgType).getCurrentTextColor());
	}

	@Test
	public void showsMessageRow() {
		long now = System.currentTimeMillis();
		View v = row("Bob", "1", now);
		assertEquals("555-0102", v.getTag());
		ImageView photo = (ImageView) v.findViewById(R.id.ivBUMsgPhoto);
		assertEquals(R.drawable.ic_contact_unknown, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals("Bob", text(v, R.id.tvBUMsgName).getText().toString());
		assertEquals("Hello", text(v, R.id.tvBUMsgBody).getText().toString());
		assertType(v, "Inbox", R.color.textcolor);
		// A message from today is expected to show only the clock time in hours, minutes and an
		// AM/PM marker.
		assertEquals(new SimpleDateFormat("hh:mma").format(new Date(now)), text(v, R.id.tvBUMsgTime).getText().toString());
	}

	@Test
	public void sentAndDraftLabels() {
		assertType(row("Bob", "2", 0), "Sent", R.color.green);
		assertType(row("Bob", "3", 0), "Draft", R.color.red);
		// Type 5 has no label, and reusing a Sent row shows that the adapter must clear the old
		// text instead of keeping "Sent".
		assertEquals("", text(row("Bob", "5", 0, row("Bob", "2", 0)), R.id.tvBUMsgType).getText().toString());
	}

	@Test
	public void otherDayAndAddressForEmptyName() {
		// Three days back always falls on an earlier day, which switches the time text to day and
		// abbreviated month.
		long then = System.currentTimeMillis() - 3 * 86400000L;
		View v = row("", "1", then);
		assertEquals(new SimpleDateFormat("dd MMM").format(new Date(then)), text(v, R.id.tvBUMsgTime).getText().toString());
		// With an empty name, the address fills the name field.
		assertEquals("555-0102", text(v, R.id.tvBUMsgName).getText().toString());
	}

	@Test
	public void selection() {
		MessageAdapter adapter = new MessageAdapter(activity, new ArrayList<HashMap<String, String>>());
		adapter.toggleSelection(1);
		adapter.selectView(3, true);
		adapter.toggleSelection(3);
		SparseBooleanArray before = adapter.getSelectedIds();
		assertEquals(1, before.size());
		assertTrue(before.get(1));
		adapter.removeSelection();
		// removeSelection is expected to replace the array, so the earlier reference still holds
		// position 1 while the new one is empty.
		assertEquals(0, adapter.getSelectedIds().size());
		assertTrue(before.get(1));
		assertFalse(before.get(3));
	}
}
