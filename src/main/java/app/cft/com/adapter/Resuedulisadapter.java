/*
 * Binds a resume's education entries to rows that show the school and the span from start to leave
 * time, and offers a delete mode. The hosting screen sets both the list and the mode through
 * updateListView. In delete mode each row layout gets a click listener that posts the entry's id
 * to the server's education delete path. A parsed reply with status 200 removes that same entry
 * object from the current list and redraws it. A failed request or any other status leaves the
 * list unchanged and only shows a toast.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cft.com.bean.EducationSeleteBean;
import app.cft.com.bean.LoginBean;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Lists a resume's education entries. In delete mode a tap on a row asks the server to delete that
 * entry, and drops it once the server has.
 */
public class Resuedulisadapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every newly inflated row.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller also holds this list. updateListView replaces the reference, and a confirmed
     * delete removes from whichever list is current when the reply comes. It may be null, which
     * getCount treats as empty.
     */
    private ArrayList<EducationSeleteBean> arraylist;
    /**
     * Read on each bind, so a change shows only once the list is redrawn.
     */
    private boolean isdel = false;

    public Resuedulisadapter(ArrayList<EducationSeleteBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces data and mode together and asks the list to rebind every visible row, so both take
     * effect in one pass.
     */
    public void updateListView(ArrayList<EducationSeleteBean> arraylist, boolean isdel) {
        this.arraylist = arraylist;
        this.isdel = isdel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than throwing.
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when an earlier entry is removed.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent here.
            convertView = inflater.inflate(R.layout.resueduliatview_item, parent, false);

            holder = new ViewHolder();
            holder.edulistitemschool = (TextView) convertView.findViewById(R.id.edulistitemschool);
            holder.edulistitemtime = (TextView) convertView.findViewById(R.id.edulistitemtime);
            holder.resuedulistitemdelimg = (ImageView) convertView.findViewById(R.id.resuedulistitemdelimg);
            // Sets the default icon for a fresh row; the bind below sets the icon again for the
            // current mode.
            holder.resuedulistitemdelimg.setImageResource(R.mipmap.resumeedit_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Not null-guarded; this relies on getCount reporting zero rows for a null list so no
        // position is requested.
        final EducationSeleteBean bean = arraylist.get(position);
        holder.edulistitemschool.setText(bean.getSchool());
        // Joins the two times with 到, e.g. a go time of 2010 and a leave time of 2014 show as
        // "2010到2014".
        holder.edulistitemtime.setText(bean.getGo_time()+"到"+bean.getLeave_time());
        // Found on every bind rather than cached when the row is inflated.
        holder.resuedulistitemlayout = (RelativeLayout) convertView.findViewById(R.id.resuedulistitemlayout);
        holder.resuedulistitemlayout.setFocusable(false);
        
        if (isdel){
            holder.resuedulistitemlayout.setFocusable(true);
            // Swaps in the delete icon for as long as delete mode is on.
            holder.resuedulistitemdelimg.setImageResource(R.mipmap.resumeitemdel);
            holder.resuedulistitemlayout.setFocusable(true);
            // The tap deletes the bean the row was bound to, whatever its position is by then.
            holder.resuedulistitemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry leaves the list, and the list is redrawn, only once the server
                    // has deleted it (a reply with status 200).
                    isdel = false;
                    // Clearing isdel above only takes effect at the next redraw. A failed or
                    // non-200 reply requests none, so rows keep the delete look until the caller
                    // redraws them.
                    delete(bean);
                }
            });

        }else {
            holder.resuedulistitemlayout.setFocusable(false);
            // A recycled row may still carry the listener set in delete mode. With clickable off,
            // the layout no longer turns taps into clicks.
            holder.resuedulistitemlayout.setClickable(false);
            holder.resuedulistitemdelimg .setImageResource(R.mipmap.resumeedit_more);

        }
        return convertView;
    }


    /**
     * Holds the views found in a new row and is stored as its tag, so recycled rows skip the
     * lookups for the text and icon views.
     */
    static class ViewHolder {
        TextView edulistitemschool, edulistitemtime ;

        ImageView resuedulistitemdelimg;
        RelativeLayout resuedulistitemlayout;

    }

    //删除
    private void delete(final EducationSeleteBean bean) {
        // Posts the entry's id under the shared prefix. The handler's callbacks report the outcome
        // asynchronously.
        HttpCilent.post(Cftconstants.PREFIX + "cftresume/deletecftresumeedu", paramsdele(bean.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                // The body first passes through Deletenull.delet, and only the status of the
                // parsed LoginBean is read.
                LoginBean beans = gson.fromJson(Deletenull.delet(content),LoginBean.class);
                if (beans.getStatus() == 200){
                    Log.v("text","有数据");
                    ToastUtils.showShort("删除成功");
                    // Matched with equals against the entry captured at bind time, not by index,
                    // so rows that shift while the request is pending do not change which entry
                    // goes.
                    arraylist.remove(bean);
                    notifyDataSetChanged();
                }else{
                    Log.v("text","没有数据");
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On a network failure the list is left as it was and only a toast appears.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Builds a form body whose only field is id, logging the value first.
     */
    private RequestParams paramsdele(String id) {
        RequestParams params = new RequestParams();
        Log.v("text", "id    " + id);
        params.put("id", id);
        return params;
    }
}
