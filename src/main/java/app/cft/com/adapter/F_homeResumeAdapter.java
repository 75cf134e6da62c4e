/*
 * Backs a list view with ResumeTwoBean items, inflating the activity_c__person_resume layout for
 * each new row and caching its text views in a ViewHolder kept as the row's tag. updateListView
 * replaces the list by reference and redraws, and the count, item and id methods all treat a null
 * list as empty.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.ResumeTwoBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

public class F_homeResumeAdapter extends BaseAdapter{
    /**
     * Held by reference; may be null, which getCount reports as zero rows.
     */
    private ArrayList<ResumeTwoBean> arraylist;
    private Context context;
    private LayoutInflater inflater;

    public F_homeResumeAdapter(ArrayList<ResumeTwoBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The list is not copied, so changes the caller makes to it later show after the next
     * notifyDataSetChanged.
     */
    public void updateListView(ArrayList<ResumeTwoBean> list) {
        arraylist = list;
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
        // Position is used as the id, so ids shift when the list is replaced.
        return arraylist == null ? 0 : position;
    }

    /**
     * Holds direct references to the inflated row's text views so that recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView name;
        TextView sex;
        TextView moblie;
        TextView email;
        TextView worktime;
        TextView live;
        TextView domic;
        TextView address;
        TextView money;
        TextView job;
        TextView totime;
        TextView school;
        TextView institution;
        TextView start_time;
        TextView leave_time;
        TextView company;
        TextView content;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A full resume layout is inflated per row; attachToRoot is false because the list
            // view attaches the row itself.
            convertView = inflater.inflate(R.layout.activity_c__person_resume, parent, false);
            holder = new ViewHolder();
            holder. name = (TextView) convertView.findViewById(R.id.c_preson_resume_name);
            holder.sex = (TextView) convertView.findViewById(R.id.c_preson_resume_xingbei);
            holder. moblie= (TextView) convertView.findViewById(R.id.c_preson_resume_phone);
            holder. email= (TextView) convertView.findViewById(R.id.c_preson_resume_mail);
            holder. worktime= (TextView) convertView. findViewById(R.id.c_preson_resume_worktime);
            holder.live = (TextView) convertView. findViewById(R.id.c_preson_resume_live);
            holder.domic = (TextView) convertView. findViewById(R.id.c_preson_resume_domic);
            holder. address = (TextView) convertView. findViewById(R.id.c_preson_resume_address);
            holder. money= (TextView) convertView. findViewById(R.id.c_preson_resume_money);
            holder. job = (TextView) convertView. findViewById(R.id.c_preson_resume_job);//工作
            holder. totime = (TextView) convertView. findViewById(R.id.c_preson_resume_totime);
            holder.content = (TextView) convertView. findViewById(R.id.c_preson_resume_content);//自我介绍

            // The tag carries the holder to the reuse branch, which casts it back without looking
            // up the views again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Safe to index without a null check only because getCount returns 0 for a null list, so
        // getView is not called then.
        final ResumeTwoBean bean = arraylist.get(position);
        return convertView;
    }
}
