/*
 * Lists delivered resumes, each row showing a name, a company, a job title, a date and a round
 * thumbnail. The constructor builds the image options once. getView reuses recycled rows through a
 * ViewHolder kept in the tag and fills the texts from PReadBean. The thumbnail goes to the shared
 * BaseActivity.imageLoader with those options and a listener for its first display.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.PReadBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 投递简历处理的适配器
 */
public class PReadAdapter extends BaseAdapter {
	private ArrayList<PReadBean> arraylist;
	private Context context;
	private LayoutInflater inflater;
	DisplayImageOptions options;

	DisplayImageOptions optionicn;

	public PReadAdapter(ArrayList<PReadBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Images are cached in memory and on disk and drawn with a corner radius of 360 px, which
		// makes any thumbnail up to 720 px wide a circle; imageexple shows while loading, for an
		// empty uri and on failure.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存在内存
		.cacheOnDisk(true) // 缓存在本地
		.considerExifParams(true).displayer(new RoundedBitmapDisplayer(360))
				.showImageOnLoading(R.mipmap.imageexple)
				.showImageForEmptyUri(R.mipmap.imageexple)
				.showImageOnFail(R.mipmap.imageexple).build();
	}

	/**
	 * Swaps in the new list reference and redraws; a null list gives zero rows.
	 */
	public void updateListView(ArrayList<PReadBean> arraylist) {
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
		// Views are looked up only when a row is first inflated; recycled rows get theirs from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sendlistview_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.psendpname = (TextView) convertView
					.findViewById(R.id.psendpname);
			viewHolder.psendcompanyname = (TextView) convertView
					.findViewById(R.id.psendcompanyname);
			viewHolder.psendtime = (TextView) convertView
					.findViewById(R.id.psendtime);
			viewHolder.pnameworkname = (TextView) convertView
					.findViewById(R.id.pnameworkname);
			viewHolder.psenditemimg = (ImageView) convertView
					.findViewById(R.id.psenditemimg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PReadBean bean = arraylist.get(position);
		viewHolder.psendpname.setText(bean.getName());
		viewHolder.psendcompanyname.setText(bean.getCompany_name());
		viewHolder.pnameworkname.setText(bean.getMy_job());
		// Only the text before the first space is shown. Without a space, time[0] is the whole
		// string.
		String[] time = Timeformat.timaformat(bean.getAddtime()).split(" ");

		// Called for every bind, so a recycled ImageView is given the thumb of the bean now shown
		// in it.
		BaseActivity.imageLoader.displayImage(bean.getThumb(),
				viewHolder.psenditemimg, optionicn,
				animateFirstListener);

		viewHolder.psendtime.setText(time[0]);

		return convertView;
	}

	/**
	 * One listener, created with the adapter, is shared by all rows.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	static class ViewHolder {
		TextView psendpname;
		TextView psendcompanyname;
		TextView psendtime;
		TextView pnameworkname;
		ImageView psenditemimg;
	}
}
