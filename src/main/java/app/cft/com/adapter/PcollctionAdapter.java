/*
 * Binds a list of PcollectionBean entries to the same p_homelistview_item row layout used for home
 * job posts, recycling rows through a ViewHolder kept in each row's tag. Company name and size,
 * job, contact name and avatar are read straight from fields of the bean rather than from a nested
 * list, and the distance and label views are not bound. Strengths are split over two lines as on
 * the home list. Each strength and the total count are also written to the verbose log under the
 * tag "text". updateListView replaces the backing list and redraws; getCount, getItem and
 * getItemId treat a null list as empty.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;
import app.cft.com.bean.FHomeGooDBean;
import app.cft.com.bean.PcollectionBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class PcollctionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PcollectionBean> arraylist;
    DisplayImageOptions optionicn;
    DisplayImageOptions options;
    private LayoutInflater inflater;

    /**
     * One listener instance is shared by every avatar request of this adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Avatar options are built once per adapter: memory and disk caching, EXIF orientation and
     * corner radius 360. The imageexple placeholder is used while loading, for an empty URI and on
     * failure.
     */
    public PcollctionAdapter(ArrayList<PcollectionBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        optionicn = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple).build();

    }

    /**
     * The given list becomes the backing data without a copy; null leaves the adapter with no
     * rows.
     */
    public void updateListView(ArrayList<PcollectionBean> arraylist) {
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arraylist == null ? 0 : arraylist.size();
    }

    /**
     * A position outside the list's range throws from ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return (arraylist == null ? null : arraylist.get(position));
    }

    /**
     * The row position doubles as the id, so it does not follow an entry when the list is
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return (arraylist == null ? 0 : position);
    }

    /**
     * Recycled rows reuse their holder, so every view that depends on the bean is rewritten on
     * each call. Otherwise a view would keep the previous item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p_homelistview_item,
                    parent, false);
            holder = new ViewHolder();
            holder.homeitemname_text = (TextView) convertView
                    .findViewById(R.id.homeitemname_text);
            holder.homeitemmaoney_text = (TextView) convertView
                    .findViewById(R.id.homeitemmaoney_text);
            holder.homeitemaddtime = (TextView) convertView
                    .findViewById(R.id.homeitemaddtime);
            holder.homeitemcity_text = (TextView) convertView
                    .findViewById(R.id.homeitemcity_text);
            holder.homeitemexp = (TextView) convertView
                    .findViewById(R.id.homeitemexp);
            holder.homeitemedu = (TextView) convertView
                    .findViewById(R.id.homeitemedu);
            holder.homeitemcompanyname = (TextView) convertView
                    .findViewById(R.id.homeitemcompanyname);

            holder.homeitemcompanysize = (TextView) convertView
                    .findViewById(R.id.homeitemcompanysize);

            holder.homeitemgoogness = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness);
            holder.phomemyjob = (TextView) convertView
                    .findViewById(R.id.phomemyjob);

            holder.phomeitemname = (TextView) convertView
                    .findViewById(R.id.phomeitemname);

            holder.homeitemicon = (ImageView) convertView
                    .findViewById(R.id.homeitemicon);
            holder.homeitemgoogness1 = (TextView) convertView.findViewById(R.id.homeitemgoogness1);
            holder.homeitemgoogness2 = (TextView) convertView.findViewById(R.id.homeitemgoogness2);
            holder.homeitemgoogness3 = (TextView) convertView.findViewById(R.id.homeitemgoogness3);
            holder.homeitemgoogness4 = (TextView) convertView.findViewById(R.id.homeitemgoogness4);
            holder.homeitemgoogness5 = (TextView) convertView.findViewById(R.id.homeitemgoogness5);
            holder.phomegoodtextlayout2 = (LinearLayout) convertView.findViewById(R.id.phomegoodtextlayout2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexing without a null check works because a null list gives a count of 0, so no row is
        // requested.
        PcollectionBean bean = arraylist.get(position);
        String firstline = "";
        String secondline = "";
        // time[0] is the part of the formatted add time before its first space.
        String[] time = Timeformat.timaformat(bean.getAddtime()).split(" ");
        // jobname is shown unless it is null or empty, in which case job_name is shown instead.
        if (bean.getJobname() == null || bean.getJobname().equals("")) {
            holder.homeitemname_text.setText(bean.getJob_name());
        } else {
            holder.homeitemname_text.setText(bean.getJobname());
        }

        holder.homeitemmaoney_text.setText(bean.getMoneys());
        holder.homeitemaddtime.setText(time[0]);
        holder.homeitemcity_text.setText(bean.getAddress());
        holder.homeitemexp.setText(bean.getExps());

        // Company details sit directly on this bean, so there is no empty-list branch. A null
        // value simply leaves the TextView empty.
        holder.homeitemcompanyname.setText(bean.getCompany_name());
        holder.homeitemcompanysize.setText(bean.getCompany_size());
        holder.homeitemedu.setText(bean.getEducation());
        holder.phomemyjob.setText(bean.getMy_job());
        holder.phomeitemname.setText(bean.getName());

        // A null or empty thumb shows the empty-URI placeholder, which also overwrites a recycled
        // row's old avatar.
        BaseActivity.imageLoader.displayImage(bean.getThumb(),
                holder.homeitemicon, optionicn, animateFirstListener);

        // The first three strengths go on the first line, the rest on the second line
        if (bean.getGood().size() < 4) {
            for (int i = 0; i < bean.getGood().size(); i++) {
                Log.v("text", "  good4-  " + bean.getGood().get(i).getGoodness());
                firstline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness1.setText(firstline);
            // Hidden so that second-line text left by a recycled row's earlier item does not show.
            holder.phomegoodtextlayout2.setVisibility(View.GONE);
        } else {
            Log.v("text", "  goodsizeelse  " + bean.getGood().size());
            for (int i = 0; i < 3; i++) {
                Log.v("text", "  good4+  " + bean.getGood().get(i).getGoodness());
                firstline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness1.setText(firstline);
            for (int i = 3; i < bean.getGood().size(); i++) {
                Log.v("text", "  good4++  " + bean.getGood().get(i).getGoodness());
                secondline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness4.setText(secondline);
            // Shown again in case a recycled row was hidden by an item with three or fewer
            // strengths.
            holder.phomegoodtextlayout2.setVisibility(View.VISIBLE);
        }


        Log.v("text", "bean.getGood().size()   " + bean.getGood().size());

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; it is carried in the row's tag and reused
     * when the row is recycled.
     */
    static class ViewHolder {
        TextView homeitemname_text;
        TextView homeitemmaoney_text;
        TextView homeitemaddtime;
        TextView homeitemcity_text;
        TextView homeitemexp;
        TextView homeitemedu;
        TextView homeitemcompanyname;
        TextView homeitemcompanysize;
        TextView homeitemgoogness5;
        TextView homeitemgoogness1;
        TextView homeitemgoogness2;
        TextView homeitemgoogness3;
        TextView homeitemgoogness4;
        TextView homeitemgoogness;
        ImageView homeitemicon;
        TextView phomemyjob;
        TextView phomeitemname;
        LinearLayout phomegoodtextlayout2;
    }

}
