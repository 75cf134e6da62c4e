/*
 * Lists point-earning records (MyintegralBean) in a ListView, each row showing where the points
 * came from, when they were added and the amount with a leading plus sign. updateListView swaps in
 * a new list and redraws. getView reuses rows through a ViewHolder stored in the view tag.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.MyintegralBean;
import app.cft.com.cft.R;
import app.cft.com.tool.Timeformat;

import java.util.ArrayList;

public class MyintegralAdapter extends BaseAdapter {
	private ArrayList<MyintegralBean> arraylist;
	private Context context;
	private LayoutInflater inflater;

	public MyintegralAdapter(ArrayList<MyintegralBean> arraylist,
			Context context) {
		super();
		this.arraylist = arraylist;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void updateListView(ArrayList<MyintegralBean> list) {
		this.arraylist = list;
		notifyDataSetChanged(); // 调用notifyDataSetChanged()强制调用getView来刷新每个Item的内容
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
			// Fresh rows inflate the layout and cache all three TextViews in the holder, so later
			// binds skip findViewById.
			convertView = inflater.inflate(R.layout.myintgrallistview_item,
					parent, false);
			holder = new ViewHolder();
			holder.myintegraitemtitletext = (TextView) convertView
					.findViewById(R.id.myintegraitemtitletext);
			holder.myintegraitemtimeetext = (TextView) convertView
					.findViewById(R.id.myintegraitemtimeetext);
			holder.myintegraiteminteetext = (TextView) convertView
					.findViewById(R.id.myintegraiteminteetext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyintegralBean bean = arraylist.get(position);
		// The source code picks the title: "1" gives the sign-in label, "2" the answered-question
		// label, and anything else, including an empty string, the generic label. getSource must
		// not return null, because equals is called on it.
		if(bean.getSource().equals("1"))
		{
			holder.myintegraitemtitletext.setText("签到领积分");// 来源
		}
		else if(bean.getSource().equals("2"))
		{
			holder.myintegraitemtitletext.setText("回答问题");// 来源
		}
		else
		{
			holder.myintegraitemtitletext.setText("其他方式获取积分");// 来源
		}
	
	
		// Timeformat.timaformat converts the raw addtime value into the displayed time text.
		holder.myintegraitemtimeetext.setText(Timeformat.timaformat(bean.getAddtime()));// 时间戳
		// The amount is shown with a plus sign prepended; e.g. an integral of "5" displays as
		// "+5".
		holder.myintegraiteminteetext.setText("+" + bean.getIntegral());// 积分


		return convertView;
	}

	static class ViewHolder {
		TextView myintegraitemtitletext;
		TextView myintegraitemtimeetext;
		TextView myintegraiteminteetext;
	}
}
