/*
 * Drives CallLogAdapter under Robolectric with one-row lists built from string maps, and checks
 * what getView binds: the tag, call-type icon, relative age, name or number fallback, photo and
 * duration. Each row helper builds a fresh adapter and ListView, so tests share only the activity.
 * The selection test works on the adapter's SparseBooleanArray directly.
 */
package com.fenvero.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CallLogAdapterTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * ago is milliseconds before now, and the time is formatted in the pattern the adapter is
	 * expected to parse; null means no recycled view.
	 */
	private View row(String type, long ago, String name, String photo, String dur) {
		return row(type, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ago)), name, photo, dur, null);
	}

	private View row(String type, String time, String name, String photo, String dur, View old) {
		HashMap<String, String> r = new HashMap<String, String>();
		r.put("cid", "7");
		r.put("type", type);
		r.put("time", time);
		r.put("name", name);
		r.put("number", "555-0101");
		r.put("photo", photo);
		r.put("dur", dur);
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		rows.add(r);
		CallLogAdapter adapter = new CallLogAdapter(activity, rows);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		// getItem is expected to return the row's cid string rather than the map.
		assertEquals("7", adapter.getItem(0));
		// Passing old as convertView lets a test check that a recycled row is fully rebound.
		return adapter.getView(0, old, list);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private int icon(View v, int id) {
		// The shadow reports the resource id the drawable was created from, or 0 when it was not
		// loaded from a resource.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsCallLogRow() {
		// 50 hours is 2 days and 2 hours, so the age is expected to round down to "2 Days ago";
		// 125 seconds is 2 minutes and 5 seconds.
		View v = row("1", 50 * 3600000L, "Ann", "", "125");
		assertEquals("555-0101", v.getTag());
		assertEquals(R.drawable.ic_direction_incoming, icon(v, R.id.ivCallLogType));
		assertEquals("2 Days ago", text(v, R.id.tvCallLogTime));
		assertEquals("Ann", text(v, R.id.tvCallLogName));
		assertEquals(R.drawable.ic_contact_unknown, icon(v, R.id.ivCallLogPhoto));
		assertEquals("2m 5s", text(v, R.id.tvCallLogDuration));
	}

	@Test
	public void typeIcons() {
		assertEquals(R.drawable.ic_direction_outgoing, icon(row("2", 0, "Ann", "", "0"), R.id.ivCallLogType));
		// A type outside 1 and 2, here 9, is expected to show the missed icon.
		assertEquals(R.drawable.ic_direction_missed, icon(row("9", 0, "Ann", "", "0"), R.id.ivCallLogType));
	}

	@Test
	public void timeInHoursAndMinutes() {
		// 90 minutes is expected to truncate to one hour, while 5 minutes stays in minutes.
		assertEquals("1 Hour ago", text(row("1", 90 * 60000L, "Ann", "", "0"), R.id.tvCallLogTime));
		assertEquals("5 Minutes ago", text(row("1", 5 * 60000L, "Ann", "", "0"), R.id.tvCallLogTime));
	}

	@Test
	public void recycledRowWithoutAgeShowsNone() {
		View v = row("1", 50 * 3600000L, "Ann", "", "0");
		String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		// The recycled view still shows "2 Days ago", so an empty result shows that a current time
		// clears the old text instead of leaving it.
		assertEquals("", text(row("1", now, "Ann", "", "0", v), R.id.tvCallLogTime));
		v = row("1", 50 * 3600000L, "Ann", "", "0");
		// An unparseable time string must likewise clear the recycled text rather than throw.
		assertEquals("", text(row("1", "yesterday", "Ann", "", "0", v), R.id.tvCallLogTime));
	}

	@Test
	public void durationUnderAMinuteAndNumberForEmptyName() {
		View v = row("1", 0, "", "", "45");
		assertEquals("0m 45s", text(v, R.id.tvCallLogDuration));
		assertEquals("555-0101", text(v, R.id.tvCallLogName));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsPhoto() {
		String photo = Uri.fromFile(new File("src/main/res/drawable/ic_file.png").getAbsoluteFile()).toString();
		ImageView iv = (ImageView) row("1", 0, "Ann", photo, "0").findViewById(R.id.ivCallLogPhoto);
		assertNotNull(iv.getDrawable());
		// Native graphics lets the file URI decode into a bitmap, and resource id 0 shows the
		// unknown-contact placeholder was not used.
		assertEquals(0, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void selection() {
		CallLogAdapter adapter = new CallLogAdapter(activity, new ArrayList<HashMap<String, String>>());
		adapter.toggleSelection(2);
		adapter.selectView(4, true);
		adapter.toggleSelection(4);
		SparseBooleanArray before = adapter.getSelectedIds();
		assertEquals(1, before.size());
		assertTrue(before.get(2));
		adapter.removeSelection();
		// removeSelection is expected to swap in a new empty array, since the reference taken
		// before still holds position 2.
		assertEquals(0, adapter.getSelectedIds().size());
		assertTrue(before.get(2));
		assertFalse(before.get(4));
	}
}
