/*
 * Fills call-log list rows from a list of string maps, one map per call, read by the keys type,
 * time, number, name, photo and dur, and keeps a separate set of selected row positions. getView
 * binds one map to a recycled or new call_log_row: a direction icon, an age relative to now, a
 * name or number, a contact photo and a duration. toggleSelection, selectView and removeSelection
 * change the selection and then call notifyDataSetChanged so the list redraws.
 */
package com.fenvero.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvero.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CallLogAdapter extends BaseAdapter{
	private Activity activity;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so every instance shares it and each new adapter replaces it with the inflater of
	 * its own activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Holds only selected positions, mapped to true; deselected positions are deleted, not stored
	 * as false.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	Context context;
	
	public CallLogAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mSelectedItemsIds = new SparseBooleanArray();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// The item is the row's cid string, not the whole map.
		return data.get(position).get("cid");
	}

	public long getItemId(int position) {
		return position;
	}

	public void toggleSelection(int position) {
		// get returns false for a position not in the set, so a first toggle selects and a second
		// removes the entry.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public void removeSelection() {
		// A new array is created instead of clearing, so a set returned earlier by getSelectedIds
		// keeps its old contents.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		if (convertView == null)
			vi = inflater.inflate(R.layout.call_log_row, null);
		
		ImageView ivphoto = (ImageView) vi.findViewById(R.id.ivCallLogPhoto);
		TextView nm = (TextView) vi.findViewById(R.id.tvCallLogName);
		TextView time = (TextView) vi.findViewById(R.id.tvCallLogTime);
		ImageView ivType = (ImageView) vi.findViewById(R.id.ivCallLogType);
		TextView tvDur = (TextView) vi.findViewById(R.id.tvCallLogDuration);
		
		// Type "1" gives the incoming icon, "2" outgoing, and "3" or any other value the missed
		// icon.
		if(data.get(position).get("type").equalsIgnoreCase("1"))
			ivType.setImageResource(R.drawable.ic_direction_incoming);
		else if(data.get(position).get("type").equalsIgnoreCase("2"))
			ivType.setImageResource(R.drawable.ic_direction_outgoing);
		else if(data.get(position).get("type").equalsIgnoreCase("3"))
			ivType.setImageResource(R.drawable.ic_direction_missed);
		else
			ivType.setImageResource(R.drawable.ic_direction_missed);
		
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// A time that does not parse stays at now, so the row shows no age.
		Date logdt = now;
		try {
			// The stored time must match dd/MM/yyyy HH:mm:ss and is read in the device's default
			// time zone.
			logdt = DATE_FORMAT.parse(data.get(position).get("time"));
		} catch (ParseException e) {e.printStackTrace();}
		
		
		long diff = now.getTime() - logdt.getTime();
		// Days win over hours, and minutes are the remainder within the hour. For example, 90
		// minutes (5,400,000 ms) gives 0 days, 1 hour and 30 minutes, shown as "1 Hour ago". 50
		// hours shows "2 Days ago". Under a minute, or in the future, shows no age.
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000);
		// Whole days, truncated toward zero, from the same difference; the divisor is 86,400,000
		// ms.
		int diffInDays = (int) ((now.getTime() - logdt.getTime()) / (1000 * 60 * 60 * 24));
		if(diffInDays == 1)
			time.setText(diffInDays+" Day ago");
		else if(diffInDays > 1)
			time.setText(diffInDays+" Days ago");
		else if(diffHours == 1)
			time.setText(diffHours+" Hour ago");
		else if(diffHours > 1)
			time.setText(diffHours+" Hours ago");
		else if(diffMinutes >= 1)
			time.setText(diffMinutes+" Minutes ago");
		else
			time.setText("");
		

		// The row view carries the call's number as its tag, so code holding only the view can
		// read it.
		vi.setTag(data.get(position).get("number"));
		// Setting all values in listview
		if(!data.get(position).get("name").equalsIgnoreCase(""))
			nm.setText(data.get(position).get("name"));
		else
			nm.setText(data.get(position).get("number"));
		
		// A missing or empty photo shows the unknown-contact image.
		if(data.get(position).get("photo") != null && !data.get(position).get("photo").equalsIgnoreCase(""))
			ivphoto.setImageURI(Uri.parse(data.get(position).get("photo")));
		else
			ivphoto.setImageResource(R.drawable.ic_contact_unknown);
		
		// dur is whole seconds; parseLong throws NumberFormatException on non-numeric text. For
		// example, 125 becomes "2m 5s" and 45 becomes "0m 45s".
		long diffdur = Long.parseLong(data.get(position).get("dur"));
		if(diffdur > 59)
		{
			long min = diffdur/60;
			long sec = diffdur%60;
			tvDur.setText(min+"m "+sec+"s");
		}
		else
			tvDur.setText("0m "+diffdur+"s");
			
		return vi;
	}
}
