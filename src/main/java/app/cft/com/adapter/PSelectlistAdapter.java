/*
 * Lists the interviews the user was selected for, using the same sendlistview_item row as the
 * delivered resume list. Each row shows a name, a company, a job title, a date and a round
 * thumbnail taken from SendBean. The constructor builds the image options once. getView reuses
 * recycled rows through a ViewHolder kept in the tag and passes the thumbnail to the shared
 * BaseActivity.imageLoader.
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
import app.cft.com.bean.SendBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 个人端选中参加面试的适配器
 */
public class PSelectlistAdapter extends BaseAdapter {
	private ArrayList<SendBean> arraylist;
	private Context context;
	private LayoutInflater inflater;

	DisplayImageOptions options;	
	DisplayImageOptions optionicn;
	public PSelectlistAdapter(ArrayList<SendBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);	

		// Cached in memory and on disk; a corner radius of 360 px turns thumbnails up to 720 px
		// wide into circles, with imageexple shown while loading, for an empty uri and on failure.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true) // 缓存在内存
				.cacheOnDisk(true) // 缓存在本地
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(360))
				.showImageOnLoading(R.mipmap.imageexple)
				.showImageForEmptyUri(R.mipmap.imageexple)
				.showImageOnFail(R.mipmap.imageexple)
				.build();
	}

	/**
	 * Swaps in the new list reference and redraws; a null list gives zero rows.
	 */
	public void updateListView(ArrayList<SendBean> arraylist) {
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
		// Views are looked up only on first inflation; recycled rows read them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sendlistview_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.psendpname = (TextView) convertView.findViewById(R.id.psendpname);
			viewHolder.psendcompanyname = (TextView) convertView.findViewById(R.id.psendcompanyname);
			viewHolder.psendtime = (TextView) convertView.findViewById(R.id.psendtime);
			viewHolder.pnameworkname = (TextView) convertView.findViewById(R.id.pnameworkname);
			viewHolder.psenditemimg = (ImageView) convertView.findViewById(R.id.psenditemimg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SendBean bean = arraylist.get(position);
		viewHolder.psendpname.setText(bean.getName());
		viewHolder.psendcompanyname.setText(bean.getCompany_name());
		viewHolder.pnameworkname.setText(bean.getMy_job());
		// Timeformat's text is split at spaces and only the first part is shown; e.g. "A B" shows
		// "A", and text with no space shows whole.
		String[] time = Timeformat.timaformat(bean.getAddtime()).split(" ");
		
		// Runs on every bind, so a recycled ImageView is given the thumb of its current bean.
		BaseActivity.imageLoader.displayImage(bean.getThumb(),viewHolder.psenditemimg,optionicn,animateFirstListener);
		
		viewHolder.psendtime.setText(time[0]);
		
		return convertView;
	}
	/**
	 * A single listener, created with the adapter, serves every row.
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
