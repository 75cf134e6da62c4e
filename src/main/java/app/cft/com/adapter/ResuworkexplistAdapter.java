/*
 * Binds a resume's work entries to rows that show the company and the span from start to end time,
 * and offers a delete mode. The hosting screen sets the list and the mode through updateListView.
 * In delete mode a tap on a row layout posts that entry's id to the server's work delete path. A
 * parsed reply with status 200 removes the same entry object from the current list and redraws it.
 * A network failure or any other status only shows a toast.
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
import app.cft.com.bean.WorkseleBean;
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
 * Lists a resume's work entries. In delete mode a tap on a row asks the server to delete that
 * entry, and drops it once the server has.
 */
public class ResuworkexplistAdapter extends BaseAdapter {

    /**
     * Created once from the context and reused for every row inflated.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller also holds this list. updateListView replaces it, and a confirmed delete removes
     * from whichever list is current then. Null is shown as no rows.
     */
    private ArrayList<WorkseleBean> arraylist;
    /**
     * Consulted per bind, so a change appears only after a redraw.
     */
    private boolean isdel = false;

    public ResuworkexplistAdapter(ArrayList<WorkseleBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Both list and mode change before the single rebind request, so no row shows one without the
     * other.
     */
    public void updateListView(ArrayList<WorkseleBean> arraylist, boolean isdel) {
        this.arraylist = arraylist;
        this.isdel = isdel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when an earlier row is deleted.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // The parent is given only for layout params; attachToRoot false leaves adding the row
            // to the list.
            convertView = inflater.inflate(R.layout.resuworkexplistview_item, parent, false);

            holder = new ViewHolder();
            holder.workexplistitemname = (TextView) convertView.findViewById(R.id.workexplistitemname);
            holder.workexplistitemtime = (TextView) convertView.findViewById(R.id.workexplistitemtime);
            holder.resuworkexplistitemdelimg = (ImageView) convertView.findViewById(R.id.resuworkexplistitemdelimg);
            // No icon is set at inflation; each bind sets it in both branches below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Relies on getCount returning zero for a null list, so this is never reached without one.
        final WorkseleBean bean = arraylist.get(position);
        holder.workexplistitemname.setText(bean.getCompany());
        // Joins the times with 到, e.g. a start of 2012 and an end of 2018 show as "2012到2018".
        holder.workexplistitemtime.setText(bean.getStart_time() + "到" + bean.getEnd_time());
        // Found anew on each bind rather than cached in the holder at inflation.
        holder.resuworkexplistitemlayout = (RelativeLayout) convertView.findViewById(R.id.resuworkexplistitemlayout);
        holder.resuworkexplistitemlayout.setFocusable(false);
        if (isdel) {
            holder.resuworkexplistitemlayout.setFocusable(true);
            // Delete icon for as long as delete mode lasts.
            holder.resuworkexplistitemdelimg.setImageResource(R.mipmap.resumeitemdel);
            holder.resuworkexplistitemlayout.setFocusable(true);
            // The tap deletes the bean the row was bound to, whatever its position is by then.
            holder.resuworkexplistitemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry leaves the list, and the list is redrawn, only once the server
                    // has deleted it (a reply with status 200).
                    isdel = false;
                    // The cleared isdel only shows at the next redraw. A failed or non-200 reply
                    // requests none, so rows keep the delete look until the caller redraws them.
                    delete(bean);
                }
            });

        } else {
            holder.resuworkexplistitemlayout.setFocusable(false);
            // Recycled rows may keep the delete listener. With clickable off the layout stops
            // producing clicks for it.
            holder.resuworkexplistitemlayout.setClickable(false);
            holder.resuworkexplistitemdelimg.setImageResource(R.mipmap.resumeedit_more);

        }
        return convertView;
    }


    /**
     * Kept as the row's tag so recycled rows skip the text and icon lookups.
     */
    static class ViewHolder {
        TextView workexplistitemname, workexplistitemtime;
        ImageView resuworkexplistitemdelimg;
        RelativeLayout resuworkexplistitemlayout;

    }

    //删除
    private void delete(final WorkseleBean bean) {
        // Posts the entry's id to the work delete path under the shared prefix. The callbacks
        // below run when the reply or the failure arrives.
        HttpCilent.post(Cftconstants.PREFIX + "cftresume/deletecftresumeexp", paramsdele(bean.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
                // Deletenull.delet is applied to the body first, and only the parsed status is
                // used.
                LoginBean beans = gson.fromJson(Deletenull.delet(content),LoginBean.class);
                if (beans.getStatus() == 200){
                    Log.v("text","有数据");
                    ToastUtils.showShort("删除成功");
                    // Removed by equals against the entry bound to the tapped row, not by its
                    // index, so shifting rows do not change which entry is removed.
                    arraylist.remove(bean);
                    notifyDataSetChanged();
                }else{
                    Log.v("text","没有数据");
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // After a network failure only a toast appears, and the list stays as it was.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Builds a form body whose single field is id, logging the value.
     */
    private RequestParams paramsdele(String id) {
        RequestParams params = new RequestParams();
        Log.v("text", "id    " + id);
        params.put("id", id);
        return params;
    }
}
