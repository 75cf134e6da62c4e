/*
 * Lists answers to a question, each row showing the author name, answer text, like count and round
 * avatar, with a checkbox for liking. getView inflates a fresh row on each call and fills it from
 * the bean. It then re-checks the box for positions held in likedPositions, and only after that
 * attaches the change listener. Checking or unchecking updates the shown count, shows a toast,
 * adds or drops the position, and posts the stored user id and the answer id to cftresume/dianzan
 * on a new background thread. requestSerivce3 posts the same two values through the async client
 * to updateCftanswerzan and parses the reply into LoginBean.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.LoginBean;
import app.cft.com.bean.QuestionDetailsListViewItemBean;
import app.cft.com.bean.QuestionHuiDaBean;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ImHttpService;
import app.cft.com.tool.ToastUtils;
import app.cft.com.tool.Until;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adapter for answers with a like checkbox. The liked state lives only in memory, as row positions
 * in likedPositions.
 */
public class QuestionDetailedAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<QuestionDetailsListViewItemBean> momo;
    DisplayImageOptions options;
    private int ii = 1;
    // Positions of the answers the user has liked
    private ArrayList<Integer> likedPositions = new ArrayList<>();

    /**
     * One listener instance is shared by every avatar request of this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Keeps the given list reference as the data; a null list gives zero rows.
     */
    public QuestionDetailedAdapter(Context context,
                                   ArrayList<QuestionDetailsListViewItemBean> momo) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.momo = momo;
    }

    /**
     * Built as a field initializer, so it is ready before the constructor body runs. Avatars are
     * cached in memory and on disk, follow EXIF orientation and get corner radius 360. The
     * imageexple placeholder is used while loading, for an empty URI and on failure.
     */
    DisplayImageOptions optionicn = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(360))
            .showImageOnLoading(R.mipmap.imageexple)
            .showImageForEmptyUri(R.mipmap.imageexple)
            .showImageOnFail(R.mipmap.imageexple).build();

    /**
     * likedPositions is cleared here: the new list's counts come from the server, and a liked position
     * would mark whichever item now sits at that index.
     */
    public void updateListView(ArrayList<QuestionDetailsListViewItemBean> momo) {
        this.momo = momo;
        likedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return momo == null ? 0 : momo.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list's range throws from ArrayList.get.
        return (momo == null ? null : momo.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, the same key likedPositions uses for liked answers.
        return (momo == null ? 0 : position);
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no checkbox state or listener
     * carries over from another item. The cost is a full inflation and view lookup for each row
     * shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a null root, the layout's own root layout parameters are not applied to the row.
        View view = inflater.inflate(R.layout.momo_livtview, null);
        // Declared final so the checkbox listener below can update this row's count view.
        final ViewHolder holder = new ViewHolder();
        holder.momo_listview_name = (TextView) view
                .findViewById(R.id.momo_listview_name);
        holder.momo_listview_neirong = (TextView) view
                .findViewById(R.id.momo_listview_neirong);
        holder.momo_listview_touxiang = (ImageView) view
                .findViewById(R.id.imageView9);
        view.setTag(holder);
        holder.momo_listview_dianzanshu = (TextView) view
                .findViewById(R.id.momo_listview_dianzanshu);
        holder.dianzan = (CheckBox) view.findViewById(R.id.dianzan);
        final QuestionDetailsListViewItemBean bean = momo.get(position);
        // Name, answer and count are set only when non-empty. Because the row is fresh, an empty
        // value leaves the layout's own default text.
        if (bean.getUidname() != null && !bean.getUidname().equals("")) {
            holder.momo_listview_name.setText(bean.getUidname());
        }
        if (bean.getAnswer() != null && !bean.getAnswer().equals("")) {
            holder.momo_listview_neirong.setText(bean.getAnswer());
        }
        if (bean.getGood() != null && !bean.getGood().equals("")) {
            holder.momo_listview_dianzanshu.setText(bean
                    .getGood());
        }

        // A null or empty thumburl shows the empty-URI placeholder.
        BaseActivity.imageLoader.displayImage(bean.getThumburl(),
                holder.momo_listview_touxiang, optionicn, animateFirstListener);

        Log.v("text", "已选中    = " + likedPositions.size());

        // Restoring runs before the listener is attached, so setChecked(true) here sends no
        // request. The shown count is the stored count plus one, e.g. "7" shows 8, and a null or
        // empty count shows 1. parseInt throws if good is any other non-integer string.
        for (int i = 0; i < likedPositions.size(); i++) {
            Log.v("text", "循环已选中    = " + String.valueOf(likedPositions.get(i)));
            if (position == likedPositions.get(i)) {
                Log.v("text", "有个已选中    = " + i);

                holder.momo_listview_dianzanshu.setText((bean.getGood() == null || bean.getGood().equals("") ? 1 : Integer.parseInt(bean.getGood()) + 1) + "");
                holder.dianzan.setChecked(true);
            }
        }


        // Attached after the restore loop, so only user taps reach it. It captures position and
        // bean, which ties each listener to the item it was built for.
        holder.dianzan.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("text", "isChecked     =  " + isChecked);
                if (isChecked) {
                    Log.v("text", "添加已选中    = " + position);
                    // Positions are stored as Integer values in the order they were liked; the
                    // comparisons against position unbox them.
                    likedPositions.add(position);
                    // Uses the same count as the restore step: the stored count plus one, or 1
                    // when the count is empty.
                    holder.momo_listview_dianzanshu.setText((bean.getGood() == null || bean.getGood().equals("") ? 1 : Integer.parseInt(bean.getGood()) + 1) + "");
                    ToastUtils.showShort("点赞成功");
                    // The request runs on a new thread because Android rejects network calls on
                    // the main thread. The reply is only logged, and the count and toast have
                    // already changed before it arrives.
                    new Thread() {
                        @Override
                        public void run() {
                            SharedPreferences sp = Until.getSharedPreferences(context);
                            sp.edit();
                            // uid is null when no user id has been stored under Cftconstants.UID.
                            String uid = sp.getString(Cftconstants.UID, null);

                            List<NameValuePair> listp = new ArrayList<NameValuePair>();

                            listp.add(new BasicNameValuePair("uid", uid));
                            // The request carries uid and the answer id, identical in both
                            // branches, with no field telling a like from an unlike.
                            listp.add(new BasicNameValuePair("id", bean.getId()));
                            String content = ImHttpService.posthq(Cftconstants.PREFIX + "cftresume/dianzan", listp);
                            Log.v("text", "content    " + content);
                        }
                    }.start();

                } else {
                    // Unchecking shows the stored count again, dropping the local +1. A null good
                    // leaves the view empty.
                    holder.momo_listview_dianzanshu.setText(bean.getGood());
                    ToastUtils.showShort("取消点赞");
                    Log.v("text", "去除已选中    = " + position);
                    // Because i is an int, remove(i) removes by index, not by the Integer value.
                    for (int i = 0; i < likedPositions.size(); i++) {
                        if (position == likedPositions.get(i)) {
                            likedPositions.remove(i);
                        }
                    }
                    // Same post as on check, again off the main thread, with the reply only
                    // logged.
                    new Thread() {
                        @Override
                        public void run() {
                            SharedPreferences sp = Until.getSharedPreferences(context);
                            sp.edit();
                            String uid = sp.getString(Cftconstants.UID, null);

                            List<NameValuePair> listp = new ArrayList<NameValuePair>();

                            listp.add(new BasicNameValuePair("uid", uid));
                            listp.add(new BasicNameValuePair("id", bean.getId()));
                            String content = ImHttpService.posthq(Cftconstants.PREFIX + "cftresume/dianzan", listp);
                            Log.v("text", "content    " + content);
                        }
                    }.start();
                }

            }
        });

        return view;
    }

    /**
     * Posts uid and the given answer id through HttpCilent; the handler runs asynchronously once
     * the reply arrives. On success the reply is passed through Deletenull.delet, parsed as
     * LoginBean, and its data is logged when status is 200.
     */
    public void requestSerivce3(String id, final QuestionHuiDaBean bean) {
        HttpCilent.post(Cftconstants.PREFIX + "updateCftanswerzan?",
                params3(id), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.v("text", "点赞返回" + content);
                        Gson gson = new Gson();
                        LoginBean qhean = gson.fromJson(
                                Deletenull.delet(content), LoginBean.class);
                        // Any other status falls through with no action, and network failures only
                        // reach the log in onFailure.
                        if (qhean.getStatus() == 200) {
                            Log.v("text", "点赞成功" + qhean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        Log.v("text", "点赞失败    " + error.toString());
                    }
                });

    }

    /**
     * Builds the request parameters: uid from shared preferences under Cftconstants.UID (null when
     * none is stored) and the answer id as given.
     */
    private RequestParams params3(String id) {
        RequestParams params = new RequestParams();
        SharedPreferences sp = Until.getSharedPreferences(context);
        sp.edit();
        String uid = sp.getString(Cftconstants.UID, null);
        Log.v("text", "我的UID    " + uid);
        Log.v("text", "传过来的评论id    " + id);
        params.put("uid", uid);
        params.put("id", id);
        return params;

    }

    /**
     * Each row gets its own holder here, and the checkbox listener reaches it through the final
     * local variable rather than through the tag.
     */
    static class ViewHolder {
        TextView momo_listview_name;
        TextView momo_listview_neirong;
        ImageView momo_listview_touxiang;
        TextView momo_listview_dianzanshu;
        CheckBox dianzan;
        RelativeLayout layout_dianzan;
    }
}
