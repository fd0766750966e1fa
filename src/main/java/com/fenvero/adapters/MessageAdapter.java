/*
 * Fills message list rows from a list of string maps, one per message, read by the keys id,
 * address, photo, name, body, type and date, and tracks selected row positions in a set of true
 * entries that toggleSelection, selectView and removeSelection edit before calling
 * notifyDataSetChanged. getView binds one map to a message_row with a photo, a name or address,
 * the body, a coloured folder label and a send time shown as a clock time for today and a day and
 * month otherwise.
 */
package com.fenvero.adapters;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvero.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter{
	private Activity activity;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;
	private SparseBooleanArray mSelectedItemsIds;
	
	public MessageAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// The item is the row's id string; getItemId is just the position.
		return data.get(position).get("id");
	}

	public long getItemId(int position) {
		return position;
	}

	public void toggleSelection(int position) {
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
		// A new array replaces the old one, so a set obtained earlier from getSelectedIds is not
		// emptied.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		if (convertView == null)
			vi = inflater.inflate(R.layout.message_row, null);
		
		ImageView photo = (ImageView) vi.findViewById(R.id.ivBUMsgPhoto);
		TextView nm = (TextView) vi.findViewById(R.id.tvBUMsgName);
		TextView body = (TextView) vi.findViewById(R.id.tvBUMsgBody);
		TextView type = (TextView) vi.findViewById(R.id.tvBUMsgType);
		TextView time = (TextView) vi.findViewById(R.id.tvBUMsgTime);

		// The row view is tagged with the message address for code that holds only the view.
		vi.setTag(data.get(position).get("address"));
		
		
		if(data.get(position).get("photo") != null && !data.get(position).get("photo").equalsIgnoreCase(""))
			photo.setImageURI(Uri.parse(data.get(position).get("photo")));
		else
			photo.setImageResource(R.drawable.ic_contact_unknown);
		
		// An empty name shows the address instead.
		if(data.get(position).get("name").equalsIgnoreCase(""))
			nm.setText(data.get(position).get("address"));
		else
			nm.setText(data.get(position).get("name"));	
		
		body.setText(data.get(position).get("body"));
		
		// "1" is Inbox, "2" is Sent and "3" is Draft, each label with its own colour. Other types
		// show no label.
		if(data.get(position).get("type").equalsIgnoreCase("1")) {
			type.setText("Inbox");
			type.setTextColor(activity.getResources().getColor(R.color.textcolor));
		}
		else if(data.get(position).get("type").equalsIgnoreCase("2")) {
			type.setText("Sent");
			type.setTextColor(activity.getResources().getColor(R.color.green));
		}
		else if(data.get(position).get("type").equalsIgnoreCase("3")) {
			type.setText("Draft");
			type.setTextColor(activity.getResources().getColor(R.color.red));
		}
		else
			type.setText("");
		
		// date holds epoch milliseconds as a decimal string; Long.valueOf throws
		// NumberFormatException otherwise.
		Date dt = new Date(Long.valueOf(data.get(position).get("date")));
		Date now = new Date(System.currentTimeMillis());
		
		SimpleDateFormat dt_format = new SimpleDateFormat("yyyy-MM-dd");			
		String msgdt = dt_format.format(dt);	
		String currentdt = dt_format.format(now);
		
		// Both times are formatted as yyyy-MM-dd in the default time zone, so this tests the
		// calendar day, not the last 24 hours: a message sent at 23:50 and viewed at 00:10 the
		// next day shows a day and month.
		if(currentdt.equals(msgdt)) {
			SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("hh:mma");			
			// hh:mma gives a 12-hour clock with its marker, such as 02:30PM.
			time.setText(DATE_FORMAT.format(dt));
		}
		else {
			SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM");			
			// dd MMM gives a two-digit day and abbreviated month name; the year is not shown.
			time.setText(DATE_FORMAT.format(dt));
		}
		return vi;
	}
}
