/*
 * Lists four test types. Tapping one opens User_Test_two_Activity with the int extra "textstatic"
 * set to 1, 2, 3 or 4 and finishes this screen. The back image only finishes.
 */
package app.cft.com.cft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 测试的四个类型，跳转详情并传入对应类型
 */
public class User_TestActivity extends Activity {
    private LinearLayout user_test_lyout1;//第一个类型
    private LinearLayout user_test_lyout2;
    private LinearLayout user_test_lyout3;
    private ImageView test_back;//返回
    private LinearLayout user_test_lyout4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__test);
        user_test_lyout1 = (LinearLayout) findViewById(R.id.user_test_lyout1);
        user_test_lyout2 = (LinearLayout) findViewById(R.id.user_test_lyout2);
        user_test_lyout3 = (LinearLayout) findViewById(R.id.user_test_lyout3);
        test_back = (ImageView) findViewById(R.id.test_back);
        user_test_lyout4 = (LinearLayout) findViewById(R.id.user_test_lyout4);
        /**
         * 不同的类型携带不同的参数跳转
         */
        user_test_lyout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_TestActivity.this, User_Test_two_Activity.class);
                // The four handlers are identical except for this value, e.g. the third layout
                // passes 3 under the same key.
                intent.putExtra("textstatic",1);
                startActivity(intent);
                // Finishing removes the list from the back stack, so back from the detail screen
                // does not return here, and User_Test_four_Activity has to start a new instance to
                // come back.
                finish();
            }
        });
        user_test_lyout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_TestActivity.this, User_Test_two_Activity.class);
                intent.putExtra("textstatic",2);
                startActivity(intent);
                finish();
            }
        });
        user_test_lyout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_TestActivity.this, User_Test_two_Activity.class);
                intent.putExtra("textstatic",3);
                startActivity(intent);
                finish();
            }
        });
        user_test_lyout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_TestActivity.this, User_Test_two_Activity.class);
                intent.putExtra("textstatic",4);
                startActivity(intent);
                finish();
            }
        });
        test_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the list without choosing a type, so no test screen is started.
                finish();
            }
        });

    }
}
