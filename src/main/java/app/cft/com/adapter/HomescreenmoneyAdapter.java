/*
 * Shows MoneyBean amounts in a ListView, one text row per bean, and colors the row whose bean id
 * equals the select string given at construction with one fixed color and every other row with
 * another. getView reuses recycled rows through a ViewHolder stored as the view tag.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.MoneyBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

public class HomescreenmoneyAdapter extends BaseAdapter {

	private ArrayList<MoneyBean> arraylist;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Id of the preselected bean; there is no setter, so it stays fixed for the adapter's lifetime
	 * and a different highlight needs a new adapter.
	 */
	private String select;

	public HomescreenmoneyAdapter(ArrayList<MoneyBean> arraylist,
			Context context, String select) {
		super();
		this.arraylist = arraylist;
		this.context = context;
		this.select = select;
		this.inflater = LayoutInflater.from(context);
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
		// The item id is just the position, so ids are not stable when the list contents change.
		return arraylist == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only for a fresh row; recycled rows carry their holder in
		// the tag, which avoids the lookup on every scroll.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.educationlist_item, parent,
					false);
			holder = new ViewHolder();
			holder.educationlistitemtext = (TextView) convertView
					.findViewById(R.id.educationlistitemtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MoneyBean bean = arraylist.get(position);
		holder.educationlistitemtext.setText(bean.getMoney());

		Log.v("text", "已有点击过得" + select);
		Log.v("text", "已有点击过得     " + bean.getId());
		// Both branches set a color because a recycled row may still hold the highlight from the
		// bean it showed before; e.g. with select "3", only the bean whose id is "3" gets the
		// first color.
		if (select.equals(bean.getId())) {
			Log.v("text", "已有点击过得" + select + "     " + bean.getId());
			holder.educationlistitemtext.setTextColor(Color
					.parseColor("#007efd"));
		} else {
			holder.educationlistitemtext.setTextColor(Color
					.parseColor("#505050"));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView educationlistitemtext;
	}
}
