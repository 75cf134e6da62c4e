/*
 * Final test screen. Its button starts a fresh User_TestActivity and finishes itself, so the flow
 * loops back to the type list, while the back image only finishes.
 */
package app.cft.com.cft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class User_Test_four_Activity extends Activity {
    private Button test_two_btn_4;
    private ImageView test_back4;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__test_four_);
        test_two_btn_4 = (Button) findViewById(R.id.test_two_btn_4);
        test_back4 = (ImageView) findViewById(R.id.test_back4);
        test_two_btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new instance rather than returning to an earlier one, because the list
                // finished itself when the test began.
                Intent intent = new Intent(User_Test_four_Activity.this, User_TestActivity.class);
                startActivity(intent);
                finish();
            }
        });
        test_back4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
