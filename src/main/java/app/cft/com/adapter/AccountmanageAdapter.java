/*
 * Binds a list of account entries to list rows, showing each entry's mobile number and department.
 * The owning list calls getCount and getView. getView inflates a row once, caches its two
 * TextViews in a ViewHolder kept as the row's tag, and refills them when the row is reused.
 * updateListView swaps in a new list and triggers a rebind.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.AcconManageBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

//账号管理
public class AccountmanageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<AcconManageBean> arraylist;
	private Context context;

	/**
	 * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
	 * called.
	 */
	public AccountmanageAdapter(ArrayList<AcconManageBean> arraylist, Context context) {
		this.arraylist = arraylist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void updateListView(ArrayList<AcconManageBean> arraylist) {
		this.arraylist = arraylist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getView for a row, and
		// getView's unchecked arraylist.get never meets null.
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
			convertView = inflater.inflate(R.layout.accounmtlistview_item, parent, false);
			holder = new ViewHolder();
			holder.accountname = (TextView) convertView.findViewById(R.id.accountname);
			holder.accountdepartment = (TextView) convertView.findViewById(R.id.accountdepartment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AcconManageBean account = arraylist.get(position);
		holder.accountname.setText(account.getMobile());
		holder.accountdepartment.setText(account.getDepartment());
		return convertView;
	}

	static class ViewHolder {
		TextView accountname;
		TextView accountdepartment;
	}

}
