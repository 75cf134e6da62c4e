/*
 * Shows a fixed search-result screen whose example row opens the job details screen. Clicking the
 * back image finishes the activity, and clicking the example layout starts P_WorkdetailsActivity
 * with no extras. requestSerivce is empty, so this screen loads no data.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cft.com.base.BaseActivity;

/**
 * 搜索页面
 */
public class P_H_SearchresultActivity extends BaseActivity implements View.OnClickListener {
    //搜索列表
    private LinearLayout examplayout;
    //返回
    private ImageView ph_searchresultback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p__h__searchresult);
        findViewById();
    }

    @Override
    public void findViewById()
    {
        examplayout = (LinearLayout) findViewById(R.id.examplayout);
        ph_searchresultback = (ImageView) findViewById(R.id.ph_searchresultback);
        // Both views share this activity as their click listener, so onClick tells them apart by
        // view id.
        examplayout.setOnClickListener(this);
        ph_searchresultback.setOnClickListener(this);
    }

    @Override
    public void requestSerivce()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.ph_searchresultback:
                this.finish();
                break;
            case R.id.examplayout:
                Intent intent = new Intent(P_H_SearchresultActivity.this,P_WorkdetailsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
