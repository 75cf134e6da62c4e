/*
 * Lists EducationBean entries as single text rows of educationlist_item, highlighting the entry
 * whose id equals the select string given at construction. Rows reuse their views through a
 * ViewHolder in the tag, and with no update method both the list and the selection stay fixed for
 * the adapter's life.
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

import app.cft.com.bean.EducationBean;
import app.cft.com.cft.R;

import java.util.ArrayList;

public class HomescreenAdapter extends BaseAdapter {
    private ArrayList<EducationBean> arraylist;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Id of the highlighted entry, compared against each bean's id; it must be non-null, because
     * equals is called on it.
     */
    private String select;
    public HomescreenAdapter(ArrayList<EducationBean> arraylist, Context context,String select) {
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
        // Position stands in for the id.
        return arraylist == null ? 0 : position;
    }
    static class ViewHolder {
        TextView educationlistitemtext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself.
            convertView = inflater.inflate(R.layout.educationlist_item, parent, false);
            holder = new ViewHolder();
            holder. educationlistitemtext = (TextView) convertView.findViewById(R.id.educationlistitemtext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EducationBean bean = arraylist.get(position);
        holder. educationlistitemtext.setText(bean.getEducation());
        // Exact string match, so select "2" highlights only the bean whose id is "2".
        if(select.equals(bean.getId())){
            Log.v("text","已有点击过得"+select+"     "+bean.getId());
            holder. educationlistitemtext.setTextColor(Color.parseColor("#007efd"));
        }else{
            // The colour is reset on every bind because a recycled row may still carry the
            // highlight colour from another position.
            holder. educationlistitemtext.setTextColor(Color.parseColor("#505050"));
        }
        return convertView;
    }
}
