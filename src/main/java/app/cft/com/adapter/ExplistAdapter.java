/*
 * Lists experience-length options by reusing the city row layout, citylistview_item, and its
 * citylistitemtext view, which here shows each entry's seniority text. getView recycles rows
 * through a ViewHolder tag. updateListView swaps in a new list and redraws.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.ExpBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//经验 
public class ExplistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ExpBean> arraylist;
	private Context context;

	public ExplistAdapter(ArrayList<ExpBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The new list replaces the old one by reference, and null makes the adapter report zero rows.
	 */
	public void updateListView(ArrayList<ExpBean> arraylist) {
		this.arraylist = arraylist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == arraylist ? 0 : arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null == arraylist ? null : arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids mirror positions, so the same entry gets a different id if the list is reordered.
		return null == arraylist ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// This uses the same layout and view id as the city list, so both lists look alike.
			convertView = inflater.inflate(R.layout.citylistview_item, parent, false);
			holder = new ViewHolder();
			holder.citylistitemtext = (TextView) convertView.findViewById(R.id.citylistitemtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpBean ex = arraylist.get(position);
		holder.citylistitemtext.setText(ex.getSeniority());
		return convertView;
	}

	static class ViewHolder {
		TextView citylistitemtext;
	}

}
