/*
 * Lists ExpBean seniority labels as single text rows of educationlist_item, colouring blue the
 * entry whose id equals the select string passed in and gray all others. Row views are reused
 * through a ViewHolder in the tag, and both the list and the selection are fixed once the adapter
 * is constructed.
 */
package app.cft.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.cft.com.bean.ExpBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

public class HomescreenexpAdapter extends BaseAdapter {
    private ArrayList<ExpBean> arraylist;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Id of the entry to highlight; it is compared by equals, so it must not be null.
     */
    private String select;
    public HomescreenexpAdapter(ArrayList<ExpBean> arraylist, Context context, String select) {
        this.arraylist = arraylist;
        this.context = context;
        this.select=select;
        inflater = LayoutInflater.from(context);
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
        // Position is returned as the id.
        return arraylist == null ? 0 : position;
    }
    static class ViewHolder {
        TextView   educationlistitemtext;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Reuses the education list row layout, since only a single text view is needed.
            convertView = inflater.inflate(R.layout.educationlist_item, parent, false);
            holder = new ViewHolder();
            holder. educationlistitemtext = (TextView) convertView.findViewById(R.id.educationlistitemtext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpBean bean = arraylist.get(position);
        holder. educationlistitemtext.setText(bean.getSeniority());
        // Only an exact id string match turns a row blue.
        if(select.equals(bean.getId())){
            Log.v("text","已有点击过得"+select+"     "+bean.getId());
            holder. educationlistitemtext.setTextColor(Color.parseColor("#007efd"));
        }else{
            // The colour is reset on every bind so that a recycled row does not keep another row's
            // highlight.
            holder. educationlistitemtext.setTextColor(Color.parseColor("#505050"));
        }
        return convertView;
    }
}
