/*
 * Binds a resume's training entries to rows that show the course and the span from start to end
 * time, and offers a delete mode. updateListView sets the list and the mode together. In delete
 * mode a tap on a row layout posts that entry's id to the server's training delete path. A parsed
 * reply with status 200 removes the same entry object from the current list and redraws it. A
 * request failure or any other status only shows a toast and leaves the list untouched.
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

import app.cft.com.bean.LoginBean;
import app.cft.com.bean.TrainseleteBean;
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
 * Lists a resume's training entries. In delete mode a tap on a row asks the server to delete that
 * entry, and drops it once the server has.
 */
public class Resutrainlistadapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and used for every newly inflated row.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller also holds this list. updateListView swaps the reference, and a confirmed delete
     * removes from the list current at reply time. A null list counts as empty.
     */
    private ArrayList<TrainseleteBean> arraylist;
    /**
     * Checked on every bind, so a new value shows only after a redraw.
     */
    private boolean isdel = false;

    public Resutrainlistadapter(ArrayList<TrainseleteBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Setting data and mode in one call means a single rebind shows both.
     */
    public void updateListView(ArrayList<TrainseleteBean> arraylist, boolean isdel) {
        this.arraylist = arraylist;
        this.isdel = isdel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null means zero rows, so no position is ever requested from a missing list.
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id and shifts after an earlier entry is removed.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // attachToRoot is false: the parent supplies layout params, and the list itself adds
            // the row.
            convertView = inflater.inflate(R.layout.resutrainlistview_item, parent, false);

            holder = new ViewHolder();
            holder.trainlistitemname = (TextView) convertView.findViewById(R.id.trainlistitemname);
            holder.trainlistitemtime = (TextView) convertView.findViewById(R.id.trainlistitemtime);
            holder.resutrainlistitemdelimg = (ImageView) convertView.findViewById(R.id.resutrainlistitemdelimg);
            // Starting icon for a fresh row; the bind sets it again for the current mode.
            holder.resutrainlistitemdelimg.setImageResource(R.mipmap.resumeedit_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Safe from a null list only because getCount returns zero in that case.
        final TrainseleteBean bean = arraylist.get(position);
        holder.trainlistitemname.setText(bean.getCourse());
        // Joins the times with 到, e.g. a start of 2015 and an end of 2016 show as "2015到2016".
        holder.trainlistitemtime.setText(bean.getStart_time() + "到" + bean.getEnd_time());
        // Looked up on each bind, not kept from inflation.
        holder.resutrainlistitemlayout = (RelativeLayout) convertView.findViewById(R.id.resutrainlistitemlayout);
        holder.resutrainlistitemlayout.setFocusable(false);
        
        // Kept non-clickable on every bind so the icon does not consume taps meant for the row
        // layout.
        holder.resutrainlistitemdelimg.setClickable(false);

        if (isdel) {
            holder.resutrainlistitemlayout.setFocusable(true);
            // Delete icon shown while delete mode is on.
            holder.resutrainlistitemdelimg.setImageResource(R.mipmap.resumeitemdel);
            holder.resutrainlistitemlayout.setFocusable(true);
            // The tap deletes the bean the row was bound to, whatever its position is by then.
            holder.resutrainlistitemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry leaves the list, and the list is redrawn, only once the server
                    // has deleted it (a reply with status 200).
                    isdel = false;
                    // The cleared isdel shows only at the next redraw. No redraw follows a failed
                    // or non-200 reply, so rows stay in the delete look until the caller redraws
                    // them.
                    delete(bean);
                }
            });

        } else {
            holder.resutrainlistitemlayout.setFocusable(false);
            // A recycled row can still hold the delete listener. Turning clickable off stops the
            // layout from reporting clicks to it.
            holder.resutrainlistitemlayout.setClickable(false);
            holder.resutrainlistitemdelimg.setImageResource(R.mipmap.resumeedit_more);

        }
        return convertView;
    }


    /**
     * Stored as the row's tag so recycled rows reuse the text and icon lookups.
     */
    static class ViewHolder {
        TextView trainlistitemname, trainlistitemtime;
        ImageView resutrainlistitemdelimg;
        RelativeLayout resutrainlistitemlayout;

    }

    //删除
    private void delete(final TrainseleteBean bean) {
        // Posts the entry's id to the training delete path under the shared prefix. The outcome
        // arrives in the handler's callbacks.
        HttpCilent.post(Cftconstants.PREFIX + "cftresume/deletecftresumetrain", paramsdele(bean.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                // The reply is passed through Deletenull.delet before parsing, and only its status
                // decides the branch.
                LoginBean beans = gson.fromJson(Deletenull.delet(content),LoginBean.class);
                if (beans.getStatus() == 200){
                    Log.v("text","有数据");
                    ToastUtils.showShort("删除成功");
                    // Removed by equals against the entry bound to the tapped row, not by index,
                    // so rows shifting during the request do not change which entry goes.
                    arraylist.remove(bean);
                    notifyDataSetChanged();
                }else{
                    Log.v("text","没有数据");
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure changes neither the list nor the mode; only a toast is shown.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Form body with a single id field; the value is logged before it is added.
     */
    private RequestParams paramsdele(String id) {
        RequestParams params = new RequestParams();
        Log.v("text", "id    " + id);
        params.put("id", id);
        return params;
    }

}
