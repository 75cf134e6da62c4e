/*
 * Shows each strength entry as a checkbox row and sends every check or uncheck to the server at
 * once, refusing a new check once five are counted. The constructor seeds the checked positions
 * from entries whose status is "1". getView re-applies those checks and attaches a listener that
 * updates the count and positions before calling requestSerivce. When the reply's status is not
 * 200, requestSerivce reverts the box through setChecked with iscancel set, so the listener treats
 * that change as a rollback and sends nothing. paramsselete builds each request from the stored
 * uid, or the cid when no uid is stored.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.cft.com.bean.AdvantageBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人端简历信息的优势特长适配器
 */
public class PAdvantageAdapter extends BaseAdapter {
	private ArrayList<AdvantageBean> arraylist;
	private Context context;
	private int select=0;
	private boolean is=true;
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private HashMap<Integer, View> nolmap = new HashMap<Integer, View>();
	private HashMap<Integer, View> oklmap = new HashMap<Integer, View>();
	private ArrayList<Integer> posin = new ArrayList<Integer>();
	private ArrayList<Integer> posinok = new ArrayList<Integer>();
	private ArrayList<Integer> posino = new ArrayList<Integer>();
	ArrayList<Integer> list = new ArrayList<Integer>();
	private View view = null;
	private int l = 0;
	private int checkint = 0;
	private LayoutInflater inflater;
	/**
	 * Count of checked items: the server's picks, plus the user's checks, less unchecks and
	 * refused checks.
	 */
	private int checkedcount = 0;
	/**
	 * Positions checked: status "1" from the server, then the user's checks and unchecks.
	 */
	private ArrayList<Integer> selectlist = new ArrayList<Integer>();
	/**
	 * Set while a change the server refused is rolled back. The listener reads it to tell a
	 * rollback from a user tap.
	 */
	private boolean iscancel = false;
	/**
	 * Set once a refused check has been rolled back; both rollback branches of the listener
	 * require it.
	 */
	private boolean isokbool = false;
	/**
	 * Ids whose uncheck the server refused, so the box was checked again; a later 200 reply for
	 * the same id removes it.
	 */
	private ArrayList<String> cancellist = new ArrayList<String>();
	/**
	 * Ids whose check the server refused, so the box was unchecked again.
	 */
	private ArrayList<String> oklist = new ArrayList<String>();

	/**
	 * Checked positions come only from the list given here; e.g. statuses "1", "0", "1" give
	 * selectlist [0, 2] and checkedcount 2.
	 */
	public PAdvantageAdapter(ArrayList<AdvantageBean> arraylist,
			Context context) {
		this.arraylist = arraylist;
		this.context = context;
		for (int i = 0; i < arraylist.size(); i++) {
			if ("1".equals(arraylist.get(i).getStatus())) selectlist.add(i);
		}
		checkedcount = selectlist.size();

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the rows change; selectlist and checkedcount keep what the constructor and the listener
	 * put there.
	 */
	public void updateListView(ArrayList<AdvantageBean> arraylist) {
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

	/**
	 * Inflates a new row on each call, so a row never carries a listener or check state from
	 * another position; its check state comes only from selectlist.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view = inflater.inflate(R.layout.padvantagelistview_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.advalistitemtext = (CheckBox) view
					.findViewById(R.id.advalistitemtext);
			lmap.put(position, view);
			view.setTag(viewHolder);
		
		final AdvantageBean bean = arraylist.get(position);
		viewHolder.advalistitemtext.setText(bean.getGoodness());
		// Re-applies the checks (the server's picks and the user's), so a redrawn row keeps its state.
		for (int i = 0; i < selectlist.size(); i++) {
			if (selectlist.get(i)==position) {
				viewHolder.advalistitemtext.setChecked(true);
				viewHolder.advalistitemtext.setTextColor(Color.WHITE);	
			}
		}
		
		final ViewHolder holder = viewHolder;
		// Attached after the checks above, so setting them does not post requests.
		holder.advalistitemtext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 服务器拒绝修改后，回滚状态时不再发请求
						if (!iscancel) {
							if (isChecked) {
								Log.v("text", "运行选中");
								// checkedcount holds both server and user checks; with four
								// counted, a fifth tap passes (4 < 5) and a sixth is refused.
								if (checkedcount>=5) {
									ToastUtils.showShort("只能选择5个");
									// The listener is detached while the box is unchecked again,
									// so the undo does not run this method and is not sent.
									buttonView.setOnCheckedChangeListener(null);
									holder.advalistitemtext.setChecked(false);
									buttonView.setOnCheckedChangeListener(this);
								}else {
									selectlist.add(position);
									holder.advalistitemtext.setTextColor(Color.WHITE);
									// The box is marked and counted before the reply arrives;
									// requestSerivce undoes both if the server refuses.
									requestSerivce(bean.getId(), holder, position);
									checkedcount++;
								}
							} else {
								Log.v("text", "运行取消选中");
								// Uncheck posts the same request as check, since the request
								// carries only the item id and not the new state.
								requestSerivce(bean.getId(), holder, position);
								holder.advalistitemtext.setTextColor(Color.parseColor("#505050"));
								for (int j = 0; j < selectlist.size(); j++) {
									if (selectlist.get(j)==position) {
										selectlist.remove(j);
									}
								}
								checkedcount--;
							}
						}else if((cancellist.size()>0 && isokbool)){
							iscancel = false;
							for (int i = 0; i < cancellist.size(); i++) {
								if (cancellist.get(i).equals(bean.getId())) {
									Log.v("text", "kashdkuashdkuashdakjd");
									holder.advalistitemtext.setChecked(true);
									holder.advalistitemtext.setTextColor(Color.WHITE);
								}
							}
						}else if(isokbool){
							iscancel = false;	
							Log.v("text", "进入");
							holder.advalistitemtext.setChecked(false);
							holder.advalistitemtext.setTextColor(Color.parseColor("#505050"));
						}
				}
				});

		return view;
	}

	static class ViewHolder {
		CheckBox advalistitemtext;
	}

	/**
	 * Posts one toggle to cftgoodness/updatecftgoodness. Status 200 keeps the new state and drops
	 * the id from cancellist. Any other status puts the box, the count and the checked positions
	 * back and records the id in oklist or cancellist.
	 */
	public void requestSerivce(final String id, final ViewHolder holder, final int pos) {// 请求方法
		HttpCilent.post(Cftconstants.PREFIX
				+ "cftgoodness/updatecftgoodness",
				paramsselete(id), new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.v("text", "content    " + content);
						Gson gson = new Gson();
						LoginBean beans = null;

						// The body goes through Deletenull.delet before Gson reads it; the reply's
						// getData text is shown as a toast in both branches.
						beans = gson.fromJson(Deletenull.delet(content), LoginBean.class);
						if (beans.getStatus() == 200) {
							ToastUtils.showShort(beans.getData());
							for (int i = 0; i < cancellist.size(); i++) {
								if (cancellist.get(i).equals(id) || cancellist.get(i)==id) {
									cancellist.remove(i);
								}
							}
						} else {
							ToastUtils.showShort(beans.getData());
							Log.v("text", "没有数据   "+"bool  "+holder.advalistitemtext.isChecked());
							// Must be set before the setChecked calls below, because the listener
							// runs during them; it is cleared once either branch ends.
							iscancel = true;
							// The box's present state tells which change was refused: still
							// checked means a check was refused, so it is unchecked; unchecked
							// means an uncheck was refused, so it is checked again.
							if (holder.advalistitemtext.isChecked()) {
								holder.advalistitemtext.setTextColor(Color.parseColor("#505050"));
								holder.advalistitemtext.setChecked(false);
								checkedcount--;
								// Integer.valueOf makes this remove by value rather than by index.
								selectlist.remove(Integer.valueOf(pos));
								isokbool = true;
								oklist.add(id);
								Log.v("text", " oklist.size()   =="+oklist.size());
							} else {
								cancellist.add(id);
								holder.advalistitemtext.setChecked(true);
								holder.advalistitemtext.setTextColor(Color.WHITE);
								checkedcount++;
								selectlist.add(pos);
								Log.v("text", " holder.advalistitemtext     =="+holder.advalistitemtext.isChecked());
								Log.v("text", " cancellist.size()   =="+cancellist.size());
							}
							iscancel = false;
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.v("text", "error    " + error.toString());
						ToastUtils.showShort("网络连接异常");
					}
				});

	}

	/**
	 * Sends uid when one is stored, otherwise cid, which may itself be null; goodness carries the
	 * item id.
	 */
	private RequestParams paramsselete(String id) {
		SharedPreferences sp = Until.getSharedPreferences(context);
		String uid = sp.getString(Cftconstants.UID, null);
		String cid = sp.getString(Cftconstants.CID, null);
		RequestParams params = new RequestParams();
		Log.v("text", "uid   " + uid + "   id  " + id);
		if (uid == null) {
			params.put("cid", cid);
			Log.v("text", "cid   " );
		} else {
			Log.v("text", "uid   " + uid);
			params.put("uid", uid);
		}
		params.put("goodness", id);
		return params;
	}

}
