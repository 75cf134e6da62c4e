/*
 * Binds a list of FHomeBean records into home_firm_itm rows for a list view, reusing each inflated
 * row through a ViewHolder kept as the view's tag. The constructor builds round-avatar image
 * options once, getView hands them to the shared loader on BaseActivity, and updateListView swaps
 * the backing list and redraws. For each row getView fills salary, location, work years,
 * education, name, a job label, a sex label and a date. It then spreads the goodness entries over
 * two text rows: the first three go on the first row, and any others go on a second row that is
 * hidden when there are fewer than four.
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
import app.cft.com.bean.FHomeBean;
import app.cft.com.cft.R;
import app.cft.com.tool.AnimateFirstDisplayListener;
import app.cft.com.tool.Timeformat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class F_homeAdapter extends BaseAdapter{
    /**
     * Backing rows, held by reference and replaced whole by updateListView; null is allowed and
     * reads as an empty list.
     */
    private ArrayList<FHomeBean> arraylist;
    private Context context;
    private LayoutInflater inflater;
    DisplayImageOptions options;
    /**
     * Avatar options used for every row: memory and disk caching, EXIF orientation, round display,
     * and one placeholder for loading, empty URI and failure.
     */
    DisplayImageOptions optionicn;
    /**
     * Overwritten on every getView call with the formatted add time of the row just bound, so it
     * only ever holds the last row's value.
     */
    private String addtime;
    /**
     * A single listener instance is shared by all rows' avatar loads.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public F_homeAdapter(ArrayList<FHomeBean> arraylist, Context context) {
        this.arraylist = arraylist;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Built once so every row shares the same caching and placeholder settings; the large
        // corner radius passed to RoundedBitmapDisplayer is what rounds the avatars into circles.
        optionicn= new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360)) //设置为显示圆形图片
                .showImageOnLoading(R.mipmap.imageexple)
                .showImageForEmptyUri(R.mipmap.imageexple)
                .showImageOnFail(R.mipmap.imageexple)
                .build();
    }
    /**
     * The caller's list is kept directly, not copied, so later changes to it appear after the next
     * notifyDataSetChanged; passing null leaves the view with zero rows.
     */
    public void updateListView(ArrayList<FHomeBean> list) {
        arraylist = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Returning 0 for a null list means getView is never asked for a row, which is why getView
        // can index arraylist without a null check.
        return arraylist == null ? 0 : arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist == null ? null : arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateListView calls.
        return arraylist == null ? 0 : position;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated; sex and
     * jobname are per-bind scratch values, not state kept between binds.
     */
    static class ViewHolder {
        TextView homeitemname_text;
        TextView firm_itm_u_money_text;
        TextView firm_itm_u_work_text;
        TextView firm_itm_u_work_jobname;
        TextView firm_itm_u_dizhi_text;
        TextView firm_itm_u_nianshui_text;
        TextView firm_itm_u_xueli_text;
        TextView firm_itm_u_name_text;
        TextView firm_itm_u_sex_text;
        TextView firm_itm_u_time_text;
        TextView firm_itm_u_totime;
        TextView fhomeitemgoogness1;
        TextView fhomeitemgoogness4;
        LinearLayout fhomegoodtextlayout2;
        private String sex;
        private String jobname;
        ImageView fhomeitemgoogness11;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            convertView = inflater.inflate(R.layout.home_firm_itm, parent, false);
            holder = new ViewHolder();
            holder. homeitemname_text = (TextView) convertView.findViewById(R.id.homeitemname_text);
            holder. firm_itm_u_work_text = (TextView) convertView.findViewById(R.id.firm_itm_u_work);//期望职位
            // Both this field and firm_itm_u_work_text resolve R.id.firm_itm_u_work, so they point
            // to the same TextView and either branch at the job-name check writes to that one
            // widget.
            holder. firm_itm_u_work_jobname = (TextView) convertView.findViewById(R.id.firm_itm_u_work);//就职职位
            holder. firm_itm_u_totime= (TextView) convertView.findViewById(R.id.firm_itm_u_totime);
            holder. firm_itm_u_money_text = (TextView) convertView. findViewById(R.id.firm_itm_u_money);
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

            // Storing the holder as the tag lets the recycled branch below recover the cached
            // views without searching again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FHomeBean bean = arraylist.get(position);
        // getInte, getInfo and getEdu are dereferenced directly, so every bean must carry all
        // three parts.
        holder. firm_itm_u_money_text.setText(bean.getInte().getMoneys());//绑定期望薪资
        holder. firm_itm_u_totime.setText(bean.getInfo().getTotime());
        holder. firm_itm_u_dizhi_text.setText(bean.getInfo().getLive());
        holder. firm_itm_u_nianshui_text.setText(bean.getInfo().getWorktimes());
        holder. firm_itm_u_xueli_text.setText(bean.getEdu().getEducation());//学历
        holder. firm_itm_u_name_text.setText(bean.getInfo().getName());//名字
        holder. jobname=bean.getInfo().getJobname();//真是职务
        // Null, empty and "1" all count as no job name, so for example jobname "1" with functions
        // "Sales" shows "Sales", while "Manager" shows "Manager".
        if(holder. jobname==null||holder. jobname.equals("")||holder. jobname.equals("1")){
            holder. firm_itm_u_work_text.setText(bean.getInte().getFunctions());//期望职位
        }else{
            holder. firm_itm_u_work_jobname.setText(bean.getInfo().getJobname());
        }

        holder. sex=bean.getInfo().getSex();
        // Only "0" gives the male label and every other value gives the female one; getSex must
        // not return null, because equals is called on it.
        if(holder.sex.equals("0")){
            holder. firm_itm_u_sex_text.setText("男");
        }else{
            holder. firm_itm_u_sex_text.setText("女");
        }

        addtime = Timeformat.timaformat(bean.getInfo().getAddtime());
        // The formatted time is split on spaces and only the first part is shown, so if the
        // formatter returned "2015-06-01 12:30", the row would show "2015-06-01"; this local array
        // shadows the addtime field.
        String [] addtime = (Timeformat.timaformat(bean.getInfo().getAddtime())).split(" ");
        holder. firm_itm_u_time_text.setText(addtime[0]);//添加时间
        // The load is asynchronous; the placeholder from optionicn shows until the image arrives
        // or fails.
        BaseActivity.imageLoader.displayImage(bean.getInfo().getThumb(), holder. fhomeitemgoogness11, optionicn,animateFirstListener);//头像
        String  good1="";
        String  good4="";
        // With fewer than four entries all of them are joined onto the first row, each after four
        // spaces, so entries A and B give "    A    B", and the second row is set to GONE.
        if(bean.getGoodness().size()<4){
            for(int i=0;i<bean.getGoodness().size();i++){
                Log.v("text", "  good4-  " + bean.getGoodness().get(i).getGoodness());
                good1=good1+"    "+bean.getGoodness().get(i).getGoodness();
            }
            holder. fhomeitemgoogness1.setText(good1);//绑定好处1
            holder. fhomegoodtextlayout2.setVisibility(View.GONE);

        }
        else{
            Log.v("text", "  goodsizeelse  " + bean.getGoodness().size());
            // With four or more entries the first three fill the first row and the rest, from
            // index 3, fill the second, so five entries A to E give "    A    B    C" and "    D
            // E".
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

        // The same row object comes back on later calls as convertView, still holding the holder
        // in its tag.
        return convertView;
    }
}
