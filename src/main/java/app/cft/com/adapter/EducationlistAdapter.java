/*
 * Supplies education-level rows, each a single TextView in educationlist_item filled from the
 * entry's education text. Unlike the other adapters here, it has no update method. The rows come
 * from the list given to the constructor, and changes to that list appear only after
 * notifyDataSetChanged is called on this adapter.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.EducationBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//学历列表适配器
public class EducationlistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<EducationBean> arraylist;
	private Context context;

	public EducationlistAdapter(ArrayList<EducationBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.educationlist_item, parent, false);
			holder = new ViewHolder();
			holder.educationlistitemtext = (TextView) convertView.findViewById(R.id.educationlistitemtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list view passes a position within 0..getCount()-1, so this get stays in range as
		// long as the list is not changed between the count and the bind.
		EducationBean education = arraylist.get(position);
		holder.educationlistitemtext.setText(education.getEducation());
		return convertView;
	}

	static class ViewHolder {
		TextView educationlistitemtext;
	}

}
