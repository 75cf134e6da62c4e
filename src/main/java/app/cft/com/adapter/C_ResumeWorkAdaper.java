/*
 * Shows work-experience entries in resume_list_itm rows: the company, the end time, and a
 * description kept in a separate sub-layout. Tapping a row's header layout makes that row's
 * description layout visible. It then calls updateListView with the same list, which only triggers
 * notifyDataSetChanged and rebinds the rows. The ViewHolder is cached in each row's tag, and it is
 * also written to a shared field on every getView call.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.bean.ResumeExpBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//C工作经历展示
public class C_ResumeWorkAdaper extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ResumeExpBean> arraylist;
	private Context context;

	public C_ResumeWorkAdaper(ArrayList<ResumeExpBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void updateListView(ArrayList<ResumeExpBean> arraylist) {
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
		return null == arraylist ? 0 : position;
	}

	/**
	 * Shared across calls. Each getView call overwrites it before using it, so it holds only the
	 * holder of the row bound most recently.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
	if (null == convertView) {
			convertView = inflater.inflate(R.layout.resume_list_itm, arg2, false);
			holder = new ViewHolder();
			holder.jgname = (TextView) convertView.findViewById(R.id.c_preson_resume_leave_institutio);
			holder.endtime = (TextView) convertView.findViewById(R.id.c_preson_resume_s_time);
			holder.cresumelistitemtext=(TextView)convertView.findViewById(R.id.cresumelistitemtext);
			holder.cresumelistitemlayout=(LinearLayout)convertView.findViewById(R.id.cresumelistitemlayout);
			holder.cresumelistitemtextlayout=(LinearLayout)convertView.findViewById(R.id.cresumelistitemtextlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResumeExpBean ex = arraylist.get(position);
		// Both log lines run on every bind, at verbose level with the tag "text", once for each
		// row drawn.
		Log.v("text", "纤细简历   "+arraylist.size());
		Log.v("text", "纤细简历position    "+ex.getDescs());
		holder.jgname.setText(ex.getCompany());
		holder.endtime.setText(ex.getEnd_time());
		holder.cresumelistitemtext.setText(ex.getDescs());
		// the clicked row's own hidden layout, not whichever row was bound last
		final LinearLayout textLayout = holder.cresumelistitemtextlayout;
		// A fresh listener is set on each bind and replaces any listener the recycled view
		// carried, so a tap always acts on the layout of the row this call bound.
		holder.cresumelistitemlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.v("text", "点击显示隐藏内容");
				textLayout.setVisibility(View.VISIBLE);
				updateListView(arraylist);
				
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView jgname;
		TextView endtime; 
		LinearLayout cresumelistitemlayout;
		LinearLayout cresumelistitemtextlayout;
		TextView cresumelistitemtext;
	}

}
