/*
 * Shows three choice buttons. Any of them opens User_Test_four_Activity and finishes this screen,
 * so all three lead to the same next step. The back image finishes without moving on.
 */
package app.cft.com.cft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class User_Test_three_Activity extends Activity {
    private  Button test_t_btn_1;
    private  Button test_t_btn_2;
    private  Button test_t_btn_3;
    private ImageView  test_back3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__test_three_);
        test_t_btn_1 = (Button) findViewById(R.id.test_t_btn_1);
        test_t_btn_2 = (Button) findViewById(R.id.test_t_btn_2);
        test_t_btn_3 = (Button) findViewById(R.id.test_t_btn_3);
        test_back3 = (ImageView) findViewById(R.id.test_back3);
        test_back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        test_t_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras go on the intent, so the next screen cannot tell which of the three
                // buttons was pressed; the other two handlers are identical.
                Intent intent = new Intent(User_Test_three_Activity.this, User_Test_four_Activity.class);
                startActivity(intent);
                // Finishing keeps this screen off the back stack, so back from the four screen
                // skips it.
                finish();
            }
        });
        test_t_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_Test_three_Activity.this, User_Test_four_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        test_t_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_Test_three_Activity.this, User_Test_four_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
