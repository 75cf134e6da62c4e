/*
 * Shows education entries in rows of the shared resume_list_itm layout, with the school in the
 * first TextView and the leave time in the second. getView inflates a row only when no recycled
 * view is passed in, keeps its TextViews in a ViewHolder tag, and rebinds them on every call.
 * updateListView replaces the list and asks the list view to redraw.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.EducationSeleteBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//c学历展示
public class C_ResumeEduAdaper extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<EducationSeleteBean> arraylist;
	private Context context;

	public C_ResumeEduAdaper(ArrayList<EducationSeleteBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Passing null empties the view, since getCount then returns 0.
	 */
	public void updateListView(ArrayList<EducationSeleteBean> arraylist) {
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
		// The id is just the position, or 0 when there is no list, so an entry's id changes
		// whenever entries ahead of it are added or removed.
		return null == arraylist ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.resume_list_itm, arg2, false);
			holder = new ViewHolder();
			holder.jgname = (TextView) convertView.findViewById(R.id.c_preson_resume_leave_institutio);
			holder.endtime = (TextView) convertView.findViewById(R.id.c_preson_resume_s_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EducationSeleteBean ex = arraylist.get(position);
		
		holder.jgname.setText(ex.getSchool());
		holder.endtime.setText(ex.getLeave_time());
		  
		return convertView;
	}

	static class ViewHolder {
		TextView jgname;
		TextView endtime;
	}

}
