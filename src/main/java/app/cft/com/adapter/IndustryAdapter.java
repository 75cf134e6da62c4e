/*
 * Adapts a list of IndustryBean objects to a ListView, showing each bean's name in the single
 * TextView of the city list row layout. updateListView can swap in a new list: it replaces the
 * reference and asks the ListView to redraw. getView recycles rows through a ViewHolder kept in
 * the view tag.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.IndustryBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

public class IndustryAdapter extends BaseAdapter {

	private ArrayList<IndustryBean> arraylist;
	private Context context;
	private LayoutInflater inflater;

	public IndustryAdapter(ArrayList<IndustryBean> arraylist, Context context) {
		super();
		this.arraylist = arraylist;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The adapter keeps the caller's list itself, not a copy; passing null makes getCount return
	 * 0, so the list shows empty.
	 */
	public void updateListView(ArrayList<IndustryBean> list) {
		this.arraylist = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.citylistview_item, parent,
					false);
			holder = new ViewHolder();
			holder.citylistitemtext = (TextView) convertView
					.findViewById(R.id.citylistitemtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the text is set, so nothing else in a recycled row needs resetting.
		IndustryBean industryBean = arraylist.get(position);
		holder.citylistitemtext.setText(industryBean.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView citylistitemtext;
	}
}
