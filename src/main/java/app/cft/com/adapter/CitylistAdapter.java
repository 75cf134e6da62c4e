/*
 * Turns a list of city entries into single-text rows of citylistview_item, each showing the city's
 * name. Rows are inflated once and then recycled through a ViewHolder kept in the view's tag.
 * updateListView replaces the list and notifies the list view so that it redraws.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.CityBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//城市列表适配器
public class CitylistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CityBean> arraylist;
	private Context context;

	public CitylistAdapter(ArrayList<CityBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void updateListView(ArrayList<CityBean> arraylist) {
		this.arraylist = arraylist;
		// notifyDataSetChanged makes the list view call getCount and getView again, so the new
		// list appears at once.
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
		return null == arraylist ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.citylistview_item, parent, false);
			holder = new ViewHolder();
			holder.citylistitemtext = (TextView) convertView.findViewById(R.id.citylistitemtext);
			convertView.setTag(holder);
		} else {
			// A recycled row already has its holder as its tag, so no findViewById lookup runs
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		CityBean city = arraylist.get(position);
		holder.citylistitemtext.setText(city.getName());
		return convertView;
	}

	static class ViewHolder {
		TextView citylistitemtext;
	}

}
