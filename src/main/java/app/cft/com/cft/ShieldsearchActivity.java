/*
 * Blocked-company search screen. onCreate only inflates the layout; when findViewById is invoked,
 * it wires the back image and save text to onClick. The back image finishes the screen, and
 * requestSerivce does nothing.
 */
package app.cft.com.cft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cft.com.base.BaseActivity;

public class ShieldsearchActivity extends BaseActivity implements View.OnClickListener{
     private TextView shielesave_text;
     private ImageView ashieldback_img;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_shieldsearch);
     }

     @Override
     public void requestSerivce() {

     }

     @Override
     public void findViewById() {
          ashieldback_img=(ImageView)findViewById(R.id.ashieldback_img);
          shielesave_text=(TextView)findViewById(R.id.shielesave_text);
          shielesave_text.setOnClickListener(this);
          ashieldback_img.setOnClickListener(this);
     }

     @Override
     public void onClick(View v) {
          // Only the back image has a case here, so tapping the save text does nothing.
          switch (v.getId()){
               case R.id.ashieldback_img:
                    finish();
                    break;
          }

     }
}
