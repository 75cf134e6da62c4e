/*
 * Shows search history as plain strings, one per row, in the p_home_searchhistory_item layout.
 * Recycled rows are reused through a ViewHolder kept in the view's tag. updateListView swaps in a
 * new list and redraws.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.cft.R;

import java.util.ArrayList;

/**
 * 历史搜索的适配器
 */
public class P_h_searchhistory_adapter extends BaseAdapter {
	private ArrayList<String> arraylist;
	private Context context;
	private LayoutInflater inflater;

	public P_h_searchhistory_adapter(ArrayList<String> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference and asks the list to redraw; a null list shows no rows.
	 */
	public void updateListView(ArrayList<String> arraylist) {
		this.arraylist = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads it.
		return arraylist == null ? 0 : arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist == null ? null : arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return arraylist == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// findViewById runs once per inflated row; recycled rows get the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.p_home_searchhistory_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.p_h_searchhis_listitemtext1 = (TextView) convertView
					.findViewById(R.id.p_h_searchhis_listitemtext1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The string at the position is shown as it is.
		viewHolder.p_h_searchhis_listitemtext1.setText(arraylist.get(position));
		return convertView;
	}

	/**
	 * Only the first text view is set by getView.
	 */
	static class ViewHolder {
		TextView p_h_searchhis_listitemtext1;
		TextView p_h_searchhot_listitemtext2;
		TextView p_h_searchhot_listitemtext3;
	}
}
