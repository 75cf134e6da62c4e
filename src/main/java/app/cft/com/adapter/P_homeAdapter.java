/*
 * Binds a list of PHomeBean job posts to rows of the p_homelistview_item layout for an Android
 * list. getView reuses a row when one is passed back and reads its child views from the ViewHolder
 * kept in the row's tag. It then rewrites every bound view from the bean at that position. Title,
 * pay, date, city, experience and distance come from the bean itself; company details and the
 * avatar come from its first info entry; the strengths are split over two lines. updateListView
 * swaps the backing list and asks the list to redraw, and getCount, getItem and getItemId treat a
 * null list as empty.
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
import app.cft.com.bean.HomeBean;
import app.cft.com.bean.PHomeBean;
import app.cft.com.bean.PHomegoodBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class P_homeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PHomeBean> arraylist;
    DisplayImageOptions optionicn;
    DisplayImageOptions options;
    private LayoutInflater inflater;

    /**
     * A single listener instance is passed to every avatar request this adapter makes.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Builds the avatar options once per adapter. Images are cached in memory and on disk, EXIF
     * orientation is applied and corners are rounded with radius 360. The imageexple placeholder
     * shows while loading, when the URI is empty and when loading fails.
     */
    public P_homeAdapter(ArrayList<PHomeBean> arraylist, Context context) {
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
     * Keeps the given list itself as the backing data rather than a copy, so later edits by the
     * caller appear after the next notifyDataSetChanged. Passing null empties the list, since
     * getCount then returns 0.
     */
    public void updateListView(ArrayList<PHomeBean> arraylist) {
        this.arraylist = arraylist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arraylist == null ? 0 : arraylist.size();
    }

    /**
     * With a non-null list, a position outside 0..size-1 throws from ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return (arraylist == null ? null : arraylist.get(position));
    }

    /**
     * The id is the row position, so it names a slot rather than a job post and changes when
     * updateListView replaces the data.
     */
    @Override
    public long getItemId(int position) {
        return (arraylist == null ? 0 : position);
    }

    /**
     * A recycled convertView skips inflation and every findViewById, so each view that a bean can
     * change must be written on every call. A view left unset would keep the text of whichever
     * item used the row before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the layout's root
            // parameters while leaving it to the ListView to add the row.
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

            holder.homeitemgoogness1 = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness1);
            holder.homeitemgoogness2 = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness2);
            holder.homeitemgoogness3 = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness3);
            holder.homeitemgoogness4 = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness4);
            holder.homeitemgoogness5 = (TextView) convertView
                    .findViewById(R.id.homeitemgoogness5);
            holder.phomemyjob = (TextView) convertView
                    .findViewById(R.id.phomemyjob);

            holder.phomeitemname = (TextView) convertView
                    .findViewById(R.id.phomeitemname);

            holder.phomelistviewitem = (TextView) convertView.findViewById(R.id.phomelistviewitem);
            holder.phomeitemyifabu = (TextView) convertView.findViewById(R.id.phomeitemyifabu);

            holder.homeitemicon = (ImageView) convertView
                    .findViewById(R.id.homeitemicon);
            holder.phomegoodtextlayout2 = (LinearLayout) convertView.findViewById(R.id.phomegoodtextlayout2);
            // The holder travels with the row, so later calls that pass this convertView read it
            // back through getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No null check is needed: with a null list getCount is 0, so no row is requested.
        PHomeBean bean = arraylist.get(position);

        String firstline = "";
        String secondline = "";
        // Only time[0] is shown, which is the formatted add time up to its first space.
        String[] time = Timeformat.timaformat(bean.getAddtime()).split(" ");

        // Prefers jobname and falls back to job_name when jobname is null or empty. For example,
        // jobname "" with job_name "Cook" shows Cook.
        if (bean.getJobname() == null || bean.getJobname().equals("")) {
            holder.homeitemname_text.setText(bean.getJob_name());
        } else {
            holder.homeitemname_text.setText(bean.getJobname());
        }

        holder.homeitemmaoney_text.setText(bean.getMoneys());
        holder.homeitemaddtime.setText(time[0]);
        holder.homeitemcity_text.setText(bean.getAddress());
        holder.homeitemexp.setText(bean.getExps());

        holder.phomelistviewitem.setText(bean.getDistance());
        holder.phomeitemyifabu.setText("发布");

        // info must be non-null, and only its first entry is shown; with none, the company views
        // are emptied so that a recycled row does not keep another item's company.
        if (bean.getInfo().size() != 0) {
            holder.homeitemcompanyname.setText(bean.getInfo().get(0)
                    .getCompany_name());
            holder.homeitemcompanysize.setText(bean.getInfo().get(0)
                    .getCompany_size());
            holder.homeitemedu.setText(bean.getEducation());
            holder.phomemyjob.setText(bean.getInfo().get(0)
                    .getMy_job());
            holder.phomeitemname.setText(bean.getInfo().get(0)
                    .getName());

            // The thumb of the first info entry loads into the round icon. A null or empty thumb
            // shows the imageexple placeholder set for empty URIs.
            BaseActivity.imageLoader.displayImage(bean.getInfo().get(0)
                    .getThumb(), holder.homeitemicon, optionicn,
                    animateFirstListener);
        } else {
            holder.homeitemcompanyname.setText("");
            holder.homeitemcompanysize.setText("");
            holder.homeitemedu.setText(bean.getEducation());
            holder.phomemyjob.setText("");
            holder.phomeitemname.setText("");
            // Loading a null URI shows the empty-URI placeholder and replaces any avatar the
            // recycled row still showed.
            BaseActivity.imageLoader.displayImage(null, holder.homeitemicon, optionicn,
                    animateFirstListener);
        }

        // The first three strengths go on the first line, the rest on the second line
        if (bean.getGood().size() < 4) {
            for (int i = 0; i < bean.getGood().size(); i++) {
                firstline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness1.setText(firstline);
            // Hiding the second-line layout also hides any text homeitemgoogness4 still holds from
            // a recycled row, since this branch does not clear it.
            holder.phomegoodtextlayout2.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 3; i++) {
                firstline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness1.setText(firstline);
            for (int i = 3; i < bean.getGood().size(); i++) {
                secondline += "    "
                        + bean.getGood().get(i).getGoodness();
            }
            holder.homeitemgoogness4.setText(secondline);
            // Made visible again because a recycled row may have been hidden by an earlier item
            // with fewer than four strengths.
            holder.phomegoodtextlayout2.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once when a row is inflated, so rebinding a recycled row
     * avoids repeated findViewById calls. Each holder belongs to exactly one inflated row.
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
        TextView phomelistviewitem;
        TextView phomeitemyifabu;
        TextView homeitemgoogness5;
        TextView homeitemgoogness1;
        TextView homeitemgoogness2;
        TextView homeitemgoogness3;
        TextView homeitemgoogness4;
        ImageView homeitemicon;
        TextView phomemyjob;
        TextView phomeitemname;
        LinearLayout phomegoodtextlayout2;
    }

}
