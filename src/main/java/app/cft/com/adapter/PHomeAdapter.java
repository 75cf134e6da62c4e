/*
 * Backs a recruitment list of PHomeBean rows using the p_homelistview_item layout. Recycled rows
 * are reused through a ViewHolder kept in the view's tag. getView looks up the bean and the name
 * text view but sets no text, so each row shows the layout as inflated.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.PHomeBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

/**
 * 个人端招聘列表适配器
 */
public class PHomeAdapter extends BaseAdapter {
	private ArrayList<PHomeBean> arraylist;
	private Context context;
	private LayoutInflater inflater;

	public PHomeAdapter(ArrayList<PHomeBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the new list reference and asks the list to redraw; a null list shows no rows, as
	 * getCount returns 0.
	 */
	public void updateListView(ArrayList<PHomeBean> arraylist) {
		this.arraylist = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs once per inflated
		// row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.p_homelistview_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.homeitemname_text = (TextView) convertView.findViewById(R.id.homeitemname_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PHomeBean bean = arraylist.get(position);
		return convertView;
	}

	static class ViewHolder {
		TextView homeitemname_text;
	}
}
