package com.fenvero.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvero.R;
import com.fenvero.helpers.DelOption;

import java.util.List;

/**
 * Custom Array adapter for Delete activity.
 */
public class DeleteArrayAdapter extends ArrayAdapter<DelOption> {


	/**
	 * Same list instance as the one passed to super, so getItem and getView read the adapter's own
	 * data.
	 */
	private Context context;
	private int id;
	public List<DelOption> items;
	
	
	/**
	 * Custom Adapter Constructor.
	 * 
	 * @param context reference to the calling context
	 * @param textViewResourceId the xml file used for each row 
	 * @param objects the list of objects
	 */
	public DeleteArrayAdapter(Context context, int textViewResourceId,
			List<DelOption> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		id = textViewResourceId;
		items = objects;
	}
	
	
	/**
	 * Returns the item at the specific index.
	 * 
	 * @param i the index of the item
	 * @return DelOption the option object
	 */
	public DelOption getItem(int i)
	{
		return items.get(i);
	}
	
	
	/**
	 * Generates a view for the each item in the ListView and fills the view with data.
	 * 
	 * @return View the item view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(id, null);

        }
        
        DelOption o = items.get(position);
        
        if (o != null) {
           
        	// A fresh holder is built and re-tagged on every bind, whether or not the view was
        	// recycled.
        	final ViewHolder holder = new ViewHolder();
        	holder.iv = (ImageView)v.findViewById(R.id.folderDelIcon);
			holder.t1 = (TextView)v.findViewById(R.id.folderDelName);
			holder.t2 = (TextView)v.findViewById(R.id.folderDelDet);
			holder.chk = (CheckBox)v.findViewById(R.id.chDelSelect);
			v.setTag(holder);
			
			// Writes the checkbox state back into the DelOption held in the checkbox tag. The tag
			// is reset on every bind, so a recycled checkbox always updates the item it currently
			// shows.
			holder.chk.setOnClickListener(new View.OnClickListener() 
			{  
				public void onClick(View v) 
				{ 
					CheckBox cb = (CheckBox)v;  
					DelOption op = (DelOption)cb.getTag();
					op.setValue(cb.isChecked());
				}
			});
       	
			// Only "folder", in any case, gets the folder icon. Every other value gets the file
			// icon.
			if(o.getData().equalsIgnoreCase("folder"))
				holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_folder));
			else
				holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file));		
			
			holder.t1.setText(o.getName());
			holder.t2.setText(o.getItem());
			
			// setChecked does not fire the click listener, so binding never writes back into the
			// option.
			holder.chk.setChecked(o.getValue());
			holder.chk.setTag(o);
		
		}
        
		return v;

	}
	
	
	/**
	 * Holds the view components of the each item in the ListView.
	 */
	private class ViewHolder
	{
		ImageView iv;
		TextView t1,t2;
		CheckBox chk;
	}
	
}
