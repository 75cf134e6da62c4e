/*
 * Shows search history entries, one PhomehotsearchBean name per row, in the citylistview_item row
 * layout. Recycled rows are reused through a ViewHolder kept in the view's tag. The list reference
 * is fixed at construction and read on each getCount and getView.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.PhomehotsearchBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

/**
 * 历史搜索的适配器
 */
public class P_HsearchhistoryAdapter extends BaseAdapter {
	private ArrayList<PhomehotsearchBean> arraylist;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Keeps the given list itself, so changes to that list show after notifyDataSetChanged.
	 */
	public P_HsearchhistoryAdapter(ArrayList<PhomehotsearchBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called for it.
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
		// findViewById runs only when a row is first inflated; later binds read the holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.citylistview_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.citylistitemtext = (TextView) convertView.findViewById(R.id.citylistitemtext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhomehotsearchBean bean = arraylist.get(position);
		// Each row's text is the bean's name.
		viewHolder.citylistitemtext.setText(bean.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView citylistitemtext;
	}
}
