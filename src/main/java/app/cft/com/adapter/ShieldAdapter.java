/*
 * Lists shielded companies by name and lets the user remove them in delete mode. updateListView
 * sets the list and the mode. In delete mode the delete icon is shown, and a tap on a row posts
 * that entry's sid to the shield delete path. A parsed status of 200 drops the entry, switches
 * delete mode off and redraws, so one confirmed removal takes the whole list out of delete mode.
 * Outside delete mode the icon is hidden.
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
import app.cft.com.bean.ShiledBean;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Deletenull;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.ToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ShieldAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller also holds this list, and updateListView replaces it. A null list shows as no
     * rows.
     */
    private ArrayList<ShiledBean> arraylist;
    /**
     * Also cleared by a confirmed delete, not just by updateListView.
     */
    private boolean isdel = false;

    public ShieldAdapter(ArrayList<ShiledBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets data and mode together before one rebind request.
     */
    public void updateListView(ArrayList<ShiledBean> arraylist, boolean isdel) {
        this.arraylist = arraylist;
        this.isdel = isdel;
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
        // Position is the id, so ids shift after a removal.
        return arraylist == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // attachToRoot false: the parent only supplies layout params.
            convertView = inflater.inflate(R.layout.shiledlistview_item, parent, false);

            holder = new ViewHolder();
            holder.shiledlistitemname = (TextView) convertView.findViewById(R.id.shiledlistitemname);
            holder.shiledlistitemdelimg = (ImageView) convertView.findViewById(R.id.shiledlistitemdelimg);
            holder.shiledlistitemdelimg.setImageResource(R.mipmap.resumeedit_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reached only for positions getCount reported, so never with a null list.
        final ShiledBean bean = arraylist.get(position);
        holder.shiledlistitemname.setText(bean.getCompany_name());
        // Looked up on each bind rather than cached at inflation.
        holder.resuedulistitemlayout = (RelativeLayout) convertView.findViewById(R.id.resuedulistitemlayout);
        holder.resuedulistitemlayout.setFocusable(false);
        // Reset on every bind; only delete mode sets it back to clickable.
        holder.shiledlistitemdelimg.setClickable(false);
        if (isdel) {
            // The icon is GONE outside delete mode, so a recycled row needs it made visible again.
            holder.shiledlistitemdelimg.setVisibility(View.VISIBLE);
            holder.resuedulistitemlayout.setFocusable(true);
            holder.shiledlistitemdelimg.setClickable(true);
            holder.shiledlistitemdelimg.setImageResource(R.mipmap.resumeitemdel);
            holder.resuedulistitemlayout.setFocusable(true);
            holder.resuedulistitemlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the entry's sid. position is the one captured at bind time, and delete
                    // reads the entry at that index when the tap happens.
                    delete(position, bean.getSid());
                }
            });

        } else {
            holder.resuedulistitemlayout.setFocusable(false);
            // A recycled row may keep the delete listener. With clickable off the layout does not
            // report clicks to it.
            holder.resuedulistitemlayout.setClickable(false);
            // GONE also frees the icon's space in the row.
            holder.shiledlistitemdelimg.setVisibility(View.GONE);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView shiledlistitemname;
        ImageView shiledlistitemdelimg;
        RelativeLayout resuedulistitemlayout;

    }

    //删除
    private void delete(final int position, String id) {
        // The reply arrives on the thread that created the handler, here the UI thread, so the
        // list can be changed and redrawn directly. The entry is kept, not its index, since an
        // earlier reply may remove a row before this one arrives.
        final ShiledBean bean = arraylist.get(position);
        // Posts the sid under the shared prefix. The callbacks report the result.
        HttpCilent.post(Cftconstants.PREFIX + "cftshield/deletecftShield", paramsdele(id), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.v("text", "content    " + content);

                Gson gson = new Gson();
               // The body goes through Deletenull.delet first, and only the parsed status is
               // checked.
               LoginBean beans = gson.fromJson(Deletenull.delet(content),LoginBean.class);
                if (beans.getStatus() == 200){
                    Log.v("text","有数据");
                    ToastUtils.showShort("删除成功");

                    // Unlike the resume lists, the entry leaves the list only after the server
                    // confirms.
                    arraylist.remove(bean);
                    // Cleared before the redraw so every row rebinds in normal mode, with icons
                    // hidden and layouts not clickable.
                    isdel = false;
                    notifyDataSetChanged();
                }else{
                    Log.v("text","没有数据");
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On a network failure the list and delete mode stay unchanged; only a toast
                // appears.
                super.onFailure(error);
                Log.v("text", "error    " + error.toString());
                ToastUtils.showShort("网络连接异常");
            }
        });
    }

    /**
     * Form body with the single field id; the value is logged before it is added.
     */
    private RequestParams paramsdele(String id) {
        RequestParams params = new RequestParams();
        Log.v("text", "id    " + id);
        params.put("id", id);
        return params;
    }
}
