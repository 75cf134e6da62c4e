/*
 * Binds F_SearchBean search results into the same home_firm_itm row layout used by the home list,
 * caching each row's views in a ViewHolder stored as the row tag. updateListView swaps the backing
 * list by reference and redraws. getView shows a job label, salary, location, work years,
 * education, name, a sex label, the date part of the add time and an avatar from the shared
 * loader. It then spreads goodness entries over two rows: the first three on one row and any
 * others on a second row that is hidden when there are fewer than four.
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
import app.cft.com.bean.F_SearchBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class F_home_SearchAdaper extends BaseAdapter{
    /**
     * May be null, which every count, item and id method treats as an empty list.
     */
    private ArrayList<F_SearchBean> arraylist;
    private Context context;
    private LayoutInflater inflater;
    DisplayImageOptions options;
    DisplayImageOptions optionicn;
    /**
     * Written on each bind with the formatted time of the row just bound; the local array in
     * getView shadows it.
     */
    private String addtime;
    /**
     * One listener instance serves every row's avatar load.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public F_home_SearchAdaper(ArrayList<F_SearchBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * The caller's list is kept directly; passing null leaves zero rows.
     */
    public void updateListView(ArrayList<F_SearchBean> list) {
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
        // The id is just the position, so it is not stable across list replacements.
        return arraylist == null ? 0 : position;
    }

    static class ViewHolder {
        TextView homeitemname_text;
        TextView firm_itm_u_money_text;
        TextView firm_itm_u_work_text;

        TextView   firm_itm_u_dizhi_text ;
        TextView firm_itm_u_nianshui_text;
        TextView firm_itm_u_xueli_text ;
        TextView   firm_itm_u_name_text  ;
        TextView   firm_itm_u_sex_text;
        TextView    firm_itm_u_time_text;
        TextView firm_itm_u_totime;
        TextView fhomeitemgoogness1;
        TextView fhomeitemgoogness4;
        LinearLayout fhomegoodtextlayout2;
        /**
         * Starts at "0", but every bind overwrites it from the bean before it is read.
         */
        private String sex="0";
        ImageView fhomeitemgoogness11;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New rows are inflated only when the list view has none to recycle; attachToRoot is
            // false because the list view adds the row.
            convertView = inflater.inflate(R.layout.home_firm_itm, parent, false);
            holder = new ViewHolder();
            holder. homeitemname_text = (TextView) convertView.findViewById(R.id.homeitemname_text);
            holder. firm_itm_u_work_text = (TextView) convertView.findViewById(R.id.firm_itm_u_work);//期望职位
            holder. firm_itm_u_money_text = (TextView) convertView. findViewById(R.id.firm_itm_u_money);
            holder. firm_itm_u_totime= (TextView) convertView.findViewById(R.id.firm_itm_u_totime);
            holder. firm_itm_u_dizhi_text = (TextView) convertView. findViewById(R.id.firm_itm_u_dizhi);
            holder. firm_itm_u_nianshui_text = (TextView) convertView. findViewById(R.id.firm_itm_u_nianshui);
            holder. firm_itm_u_xueli_text = (TextView) convertView. findViewById(R.id.firm_itm_u_xueli);
            holder. firm_itm_u_name_text = (TextView) convertView. findViewById(R.id.firm_itm_u_name);
            holder. firm_itm_u_sex_text = (TextView) convertView. findViewById(R.id.firm_itm_u_sex);//性别
            holder. firm_itm_u_time_text = (TextView) convertView. findViewById(R.id.firm_itm_u_time);//时间

            holder. fhomeitemgoogness1= (TextView) convertView. findViewById(R.id.fhomeitemgoogness1);//靠前
            holder. fhomeitemgoogness4= (TextView) convertView. findViewById(R.id.fhomeitemgoogness4);//靠后
            holder.fhomegoodtextlayout2=(LinearLayout)convertView.findViewById(R.id.fhomegoodtextlayout2);
            holder. fhomeitemgoogness11= (ImageView) convertView. findViewById(R.id.fhomeitemgoogness11);
            // The holder stored here is read back by the recycled branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final F_SearchBean bean = arraylist.get(position);

        String jobname=bean.getInfo().getJobname();
        // Only null or empty fall back to the expected functions, so "Clerk" shows "Clerk" while
        // "" shows the functions value.
        if(jobname==null||jobname.equals("")){
            holder. firm_itm_u_work_text.setText(bean.getInte().getFunctions());//期望职位
        }else{
            holder. firm_itm_u_work_text.setText(bean.getInfo().getJobname());
        }

        holder. firm_itm_u_totime.setText(bean.getInfo().getTotime());
        holder. firm_itm_u_money_text.setText(bean.getInte().getMoneys());//绑定期望薪资
        holder. firm_itm_u_dizhi_text.setText(bean.getInfo().getLive());
        holder. firm_itm_u_nianshui_text.setText(bean.getInfo().getWorktimes());
        holder. firm_itm_u_xueli_text.setText(bean.getEdu().getEducation());//学历
        holder. firm_itm_u_name_text.setText(bean.getInfo().getName());//名字
        // Only "0" yields the male label and any other value the female one; the bean's sex must
        // be non-null, because equals is called on it.
        holder. sex=bean.getInfo().getSex();
        if(holder.sex.equals("0")){
            holder. firm_itm_u_sex_text.setText("男");
        }else{
            holder. firm_itm_u_sex_text.setText("女");
        }

        addtime = Timeformat.timaformat(bean.getInfo().getAddtime());
        // Only the text before the first space is shown, so a formatted "2015-06-01 12:30" would
        // display "2015-06-01".
        String [] addtime = (Timeformat.timaformat(bean.getInfo().getAddtime())).split(" ");
        holder. firm_itm_u_time_text.setText(addtime[0]);//添加时间
        // The image loads asynchronously into the recycled ImageView, replacing whatever the row
        // showed before.
        BaseActivity.imageLoader.displayImage(bean.getInfo().getThumb(), holder. fhomeitemgoogness11, optionicn,animateFirstListener);//头像
        String  good1="";
        String  good4="";

        Log.v("text", "good参数" + position);
        Log.v("text", "good参数2222" + bean.getGoodness().size());
        // With fewer than four entries all are joined on the first row, each after four spaces, so
        // two entries A and B give "    A    B", and the second row is set to GONE.
        if(bean.getGoodness().size()<4){
            for(int i=0;i< bean.getGoodness().size();i++){
                Log.v("text", "  good4-  " + bean.getGoodness().get(i).getGoodness());
                good1=good1+"    "+bean.getGoodness().get(i).getGoodness();
            }
            holder. fhomeitemgoogness1.setText(good1);//绑定好处1
            holder. fhomegoodtextlayout2.setVisibility(View.GONE);

        }
        else{
            Log.v("text", "  goodsizeelse  " + bean.getGoodness().size());
            // The first row takes indexes 0 to 2 and the second takes index 3 onward, so six
            // entries give three per row.
            for(int i=0;i<3;i++){
                Log.v("text", "  good4+  " + bean.getGoodness().get(i).getGoodness());
                good1=good1+"    "+bean.getGoodness().get(i).getGoodness();
            }
            holder. fhomeitemgoogness1.setText(good1);//绑定好处1 前
            for(int i=3;i< bean.getGoodness().size();i++){
                Log.v("text", "  good4++  " + bean.getGoodness().get(i).getGoodness());
                good4=good4+"    "+bean.getGoodness().get(i).getGoodness();
            }
            holder. fhomeitemgoogness4.setText(good4);//绑定好处1 后
            // a recycled row may have hidden this layout
            holder. fhomegoodtextlayout2.setVisibility(View.VISIBLE);
        }

        // The returned row keeps its holder in the tag for reuse on a later call.
        return convertView;
    }
}
