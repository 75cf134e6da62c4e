/*
 * Binds question-and-answer entries (ArraylistBean) to rows of a ListView. Each row shows the
 * asker's name or a hidden-identity label, the question, the answer count, place and work fields,
 * an avatar loaded by the shared image loader, and up to three answers. The first answer block
 * appears only when answer 0 is non-empty, and the second and third answer rows only when answers
 * 1 and 2 are non-empty, each with the answerer's name or an anonymous label. Rows are recycled
 * through a ViewHolder held in the view tag, so every visibility and text is rewritten on each
 * bind.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.ArraylistBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class MoMoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ArraylistBean> momo;

	/**
	 * One listener is shared by all rows and passed to every displayImage call.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;
	DisplayImageOptions optionicn;

	public MoMoAdapter(Context context, ArrayList<ArraylistBean> momo) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.momo = momo;
		// Built once per adapter and reused for every avatar; the same placeholder image is shown
		// while loading, for an empty URI and on failure.
		optionicn = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(360))// 是否设置为圆角，弧度为多少
				.showImageOnLoading(R.mipmap.imageexple)
				.showImageForEmptyUri(R.mipmap.imageexple)
				.showImageOnFail(R.mipmap.imageexple)
				.build(); // 创建配置过得DisplayImageOption对象

		System.out
				.println("解析Bean类啊=========================>");
		// Prints each bean's three name/answer pairs to standard output. This loop dereferences
		// momo, so the constructor needs a non-null list.
		for (int i = 0; i < momo.size(); i++) {
				System.out.println("解析的Bean类次序" + i);
				System.out.println(momo.get(i).getUidname0() + " "
						+ momo.get(i).getAnswer0());
				System.out.println(momo.get(i).getUidname1() + " "
						+ momo.get(i).getAnswer1());
				System.out.println(momo.get(i).getUidname2() + " "
						+ momo.get(i).getAnswer2());
		}

	}

	/**
	 * 更新listView
	 */
	public void updateListView(ArrayList<ArraylistBean> list) {
		// Replaces the reference without copying; the constructor's logging is not repeated for
		// the new list.
		this.momo = list;
		notifyDataSetChanged(); // 调用notifyDataSetChanged()强制调用getView来刷新每个Item的内容
	}

	@Override
	public int getCount() {
		return momo == null ? 0 : momo.size();
	}

	@Override
	public Object getItem(int position) {
		return momo == null ? null : momo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return momo == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.queson_mmd, parent, false);
			holder = new ViewHolder();
			holder.qt_xingming = (TextView) convertView
					.findViewById(R.id.qt_xingming1);
			holder.qt_dizhi = (TextView) convertView
					.findViewById(R.id.qt_dizhi1);
			holder.qt_zhiwei = (TextView) convertView
					.findViewById(R.id.qt_zhiwei1);
			holder.qt_wentineirong = (TextView) convertView
					.findViewById(R.id.qt_wentineirong1);

			holder.qt_huidaxingming = (TextView) convertView
					.findViewById(R.id.qt_huidaxingming1);
			holder.qt_huidaxingming2 = (TextView) convertView
					.findViewById(R.id.qt_huidaxingming2);
			holder.qt_huidaxingming3 = (TextView) convertView
					.findViewById(R.id.qt_huidaxingming3);
			
			holder.qt_huidaneirong = (TextView) convertView
					.findViewById(R.id.qt_huidaneirong1);
			holder.qt_huidaneirong2 = (TextView) convertView
					.findViewById(R.id.qt_huidaneirong2);
			holder.qt_huidaneirong3 = (TextView) convertView
					.findViewById(R.id.qt_huidaneirong3);
			holder.qt_huidashu = (TextView) convertView
					.findViewById(R.id.qt_huidashu1);
			holder.qt_touxiang = (ImageView) convertView
					.findViewById(R.id.qt_touxiang);
			holder.rl2 = (LinearLayout) convertView.findViewById(R.id.rl2);
			holder.rl3 = (LinearLayout) convertView.findViewById(R.id.rl3);

			holder.momodahuidalayout = (LinearLayout) convertView
					.findViewById(R.id.momodahuidalayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArraylistBean bean = momo.get(position);

		// Only the exact string "1" reveals the asker's name; any other value, such as "0", shows
		// the hidden-identity label. getIs_show must not return null, because equals is called on
		// it.
		if (bean.getIs_show().equals("1")) {
			holder.qt_xingming.setText(bean.getQuidname()); // 问题的名字
		
		} else {
			holder.qt_xingming.setText("已隐藏身份"); // 问题的名字
		}
		
		// The answer strings are stored in holder fields but only read within this call. Every
		// getAnswer value must be non-null, because length() is called on it.
		holder.answer1=bean.getAnswer0();
		
		// Visibility is set in both branches because a recycled row may come from a bean with a
		// different number of answers; e.g. a bean with answers "a", "", "" shows the first block
		// and hides rl2 and rl3.
		if(holder.answer1.length()!=0)
		{
			holder.momodahuidalayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.momodahuidalayout.setVisibility(View.GONE);
		}

		holder.qt_wentineirong.setText(bean.getQuestion());
		holder.qt_huidashu.setText(bean.getCount());
		holder.qt_dizhi.setText(bean.getLiving());
		holder.qt_zhiwei.setText(bean.getWork());

		holder.answer2=bean.getAnswer1();
		
		if(holder.answer2.length()!=0)
		{
			holder.rl2.setVisibility(View.VISIBLE);
			// An empty answerer name falls back to the anonymous label, so a shown answer row
			// always displays some name.
			if(bean.getUidname1().length()!=0)
			{
				holder.qt_huidaxingming2.setText(bean.getUidname1());
			}
			else
			{
				holder.qt_huidaxingming2.setText("匿名用户:");
			}
			holder.qt_huidaneirong2.setText(bean.getAnswer1());
		}
		else
		{
			holder.rl2.setVisibility(View.GONE);
		}
		
		
		holder.answer3=bean.getAnswer2();
		
		if(holder.answer3.length()!=0)
		{
			holder.rl3.setVisibility(View.VISIBLE);
			if(bean.getUidname2().length()!=0)
			{
				holder.qt_huidaxingming3.setText(bean.getUidname2());
			}
			else
			{
				holder.qt_huidaxingming3.setText("匿名用户:");
			}
			holder.qt_huidaneirong3.setText(bean.getAnswer2());
		}
		else
		{
			holder.rl3.setVisibility(View.GONE);
		}
		
		// The first answer's name and text are written even when its block is hidden, so every
		// bind rewrites them.
		if(bean.getUidname0().length()!=0)
		{
			holder.qt_huidaxingming.setText(bean.getUidname0());
		}
		else
		{
			holder.qt_huidaxingming.setText("匿名用户:");
		}

		holder.qt_huidaneirong.setText(bean.getAnswer0());
		
		// Uses the static loader held by BaseActivity to fetch the thumb URL into the avatar
		// ImageView with the rounded options built in the constructor.
		BaseActivity.imageLoader.displayImage(bean.getThumb(),
				holder.qt_touxiang, optionicn, animateFirstListener);
		return convertView;
	}

	static class ViewHolder {
		TextView qt_xingming;
		TextView qt_dizhi;
		TextView qt_zhiwei;
		TextView qt_wentineirong;
		
		TextView qt_huidaxingming;
		TextView qt_huidaxingming2;
		TextView qt_huidaxingming3;
		TextView qt_huidaneirong;
		TextView qt_huidaneirong2;
		TextView qt_huidaneirong3;

		TextView qt_huidashu;
		ImageView qt_touxiang;
		
		LinearLayout momodahuidalayout;
		
	
		LinearLayout rl2;
		LinearLayout rl3;

		String name1;
		String name2;
		String name3;
		
		String shou;
		String answer1;
		String answer2;
		String answer3;
	}
}
