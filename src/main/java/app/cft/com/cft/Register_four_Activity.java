/*
 * Ends a registration flow with two choices. Both finish the current MainActivity and the
 * Register_two and Register_three screens through their static instance fields, then start a fresh
 * MainActivity. The second choice also opens Firm_User_Aptitude_Activity on top of it.
 */
package app.cft.com.cft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.cft.com.base.BaseActivity;

public class Register_four_Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout regis4gohome, register_linout_tianjia;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_four_);
        // Connects the two buttons to onClick.
        findViewById();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis4gohome:
                // The earlier screens are closed before the new main screen starts, so only the
                // new one remains behind this screen.
                MainActivity.instance.finish();
                Register_three_Activity.instance.finish();
                Register_two_Activity.instance.finish();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_linout_tianjia:
                MainActivity.instance.finish();
                Register_three_Activity.instance.finish();
                Register_two_Activity.instance.finish();
                Intent mainIntent = new Intent(this, MainActivity.class);
                Intent aptitudeIntent = new Intent(this, Firm_User_Aptitude_Activity.class);
                // Main is started first and the aptitude screen second, so the aptitude screen
                // sits on top and going back from it reaches the new main screen.
                startActivity(mainIntent);
                startActivity(aptitudeIntent);
                finish();
                break;
        }
    }

    /**
     * This screen loads nothing from the server.
     */
    @Override
    public void requestSerivce() {

    }

    @Override public void findViewById() {
        regis4gohome = (LinearLayout) findViewById(R.id.regis4gohome);
        register_linout_tianjia = (LinearLayout) findViewById(R.id.register_linout_tianjia);
        regis4gohome.setOnClickListener(this);
        register_linout_tianjia.setOnClickListener(this);

    }
}
