/*
 * Renders resume summaries as resume_item rows: job function, pay, date added, city, work years,
 * education, a run of strengths, the person's name and a round-cornered thumbnail. Each entry
 * bundles info, intention, education and strength parts, and getView reads from all of them, so
 * none of these parts may be null. The thumbnail goes through the image loader held statically on
 * BaseActivity, using options built once in the constructor. Rows are recycled through a
 * ViewHolder tag, and updateListView swaps the list and redraws.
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
import app.cft.com.bean.F_All_ResumeTwoBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class F_User_all_Resume extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<F_All_ResumeTwoBean> arraylist;
	private Context context;
	DisplayImageOptions options;
	DisplayImageOptions optionicn;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public F_User_all_Resume(ArrayList<F_All_ResumeTwoBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Thumbnails are cached in memory and on disk, follow EXIF orientation, and get 360-pixel
		// corner rounding. The same placeholder shows while loading, for an empty URI and on
		// failure.
		optionicn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(360)).showImageOnLoading(R.mipmap.imageexple)
				.showImageForEmptyUri(R.mipmap.imageexple).showImageOnFail(R.mipmap.imageexple).build();
	}

	public void updateListView(ArrayList<F_All_ResumeTwoBean> arraylist) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.resume_item, arg2, false);
			holder = new ViewHolder();
			holder.homeitemname_text = (TextView) convertView.findViewById(R.id.homeitemname_text);
			holder.homeitemmaoney_text = (TextView) convertView.findViewById(R.id.homeitemmaoney_text);
			holder.homeitemaddtime = (TextView) convertView.findViewById(R.id.homeitemaddtime);
			holder.homeitemcity_text = (TextView) convertView.findViewById(R.id.homeitemcity_text);
			holder.homeitemexp = (TextView) convertView.findViewById(R.id.homeitemexp);
			holder.homeitemedu = (TextView) convertView.findViewById(R.id.homeitemedu);
			holder.homeitemgoogness = (TextView) convertView.findViewById(R.id.homeitemgoogness);
			holder.phomemyjob = (TextView) convertView.findViewById(R.id.phomemyjob);
			holder.phomeitemname = (TextView) convertView.findViewById(R.id.phomeitemname);
			holder.resume_item_imgico = (ImageView) convertView.findViewById(R.id.resume_item_imgico);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		F_All_ResumeTwoBean ex = arraylist.get(position);
		// Only the text before the first space of the formatted add time is shown. A formatted
		// string with no space is shown whole.
		String[] time = Timeformat.timaformat(ex.getInfo().getAddtime()).split(" ");
		// The job function fills both this title view and phomemyjob below.
		holder.homeitemname_text.setText(ex.getInte().getFunctions());
		holder.homeitemmaoney_text.setText(ex.getInte().getMoney());
		holder.homeitemaddtime.setText(time[0]);
		holder.homeitemcity_text.setText(ex.getInfo().getLive());
		holder.homeitemexp.setText(ex.getInfo().getWorktimes());
		holder.homeitemedu.setText(ex.getEdu().getEdu());
		holder.phomemyjob.setText(ex.getInte().getFunctions());
		holder.phomeitemname.setText(ex.getInfo().getName());
		// Every strength is shown, one after another; a row without strengths shows none.
		holder.homeitemgoogness.setText("");
		// With strengths A and B, the view reads two spaces, A, two spaces, B. An empty strength
		// list leaves the view blank.
		for (int i = 0; i < ex.getGoodness().size(); i++) {
			holder.homeitemgoogness.append("  " + ex.getGoodness().get(i).getGoodness());
			

		}
		// An empty thumb URI shows the placeholder set in the constructor, and the listener is
		// told about each load.
		BaseActivity.imageLoader.displayImage(ex.getInfo().getThumb(), holder.resume_item_imgico, optionicn,
				animateFirstListener);
		
		
		
		return convertView;
	}

	static class ViewHolder {
		TextView homeitemname_text;
		TextView homeitemaddtime;
		TextView homeitemmaoney_text;
		TextView homeitemcity_text;
		TextView homeitemcompanyname;
		TextView homeitemcompanysize;
		ImageView resume_item_imgico;
		TextView homeitemexp;
		TextView homeitemedu;
		TextView homeitemgoogness;
		TextView phomemyjob;
		TextView phomeitemname;

	}

}
