/*
 * Checks that DeleteArrayAdapter binds a DelOption's icon, name, details and checked state into
 * delete_row, and that only a user click on the checkbox writes back to the option. JUnit builds a
 * new instance for each test, so folder and file start at true and false every time.
 */
package com.fenvero.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvero.R;
import com.fenvero.helpers.DelOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeleteArrayAdapterTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * A description of FOLDER is expected to select the folder icon, and the file uses ic_file.
	 */
	private DelOption folder = new DelOption("Music", "FOLDER", "/sdcard/Music", "3 items", true);
	private DelOption file = new DelOption("a.txt", "file", "/sdcard/a.txt", "1 KB", false);
	private DeleteArrayAdapter adapter = new DeleteArrayAdapter(activity, R.layout.delete_row, Arrays.asList(folder, file));
	private ListView list = new ListView(activity);

	private int icon(View v) {
		return shadowOf(((ImageView) v.findViewById(R.id.folderDelIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsOptionsAndClickWritesBack() {
		list.setAdapter(adapter);
		View v = adapter.getView(1, null, list);
		assertEquals(R.drawable.ic_file, icon(v));
		assertEquals("a.txt", ((TextView) v.findViewById(R.id.folderDelName)).getText().toString());
		assertEquals("1 KB", ((TextView) v.findViewById(R.id.folderDelDet)).getText().toString());
		CheckBox chk = (CheckBox) v.findViewById(R.id.chDelSelect);
		assertFalse(chk.isChecked());
		// The click must set only the bound option and leave the folder's value untouched.
		chk.performClick();
		assertTrue(file.getValue());
		assertTrue(folder.getValue());
	}

	@Test
	public void folderIconAndRebindWritesNothing() {
		View v = adapter.getView(0, null, list);
		assertEquals(R.drawable.ic_action_folder, icon(v));
		assertTrue(((CheckBox) v.findViewById(R.id.chDelSelect)).isChecked());
		// Rebinding the folder's view to the file unchecks the box. Neither option may change, so
		// the checkbox must not report that programmatic change as a toggle.
		adapter.getView(1, v, list);
		assertFalse(((CheckBox) v.findViewById(R.id.chDelSelect)).isChecked());
		assertTrue(folder.getValue());
		assertFalse(file.getValue());
	}
}
