/*
 * Activity that shows one of two web pages in an embedded AgentWeb view. The page is chosen by the
 * integer "type" Intent extra. Tapping the back image finishes the activity. Creating the activity
 * also sets AppSettings.isHome to false.
 */
package neso.appstore.serviceagreement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.zsmc.answergold.R;

import neso.appstore.AppSettings;
import neso.appstore.BaseActivity;

public class ServiceAgreementActivity extends BaseActivity {


    private LinearLayout webLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Marks the app as away from the home screen; nothing in this activity sets it back,
        // including onDestroy.
        AppSettings.isHome.set(false);
        webLayout = findViewById(R.id.ll_web);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields 0, and any type other than 1 or 2 leaves url as an empty string,
        // which is then passed to go().
        int type = getIntent().getIntExtra("type", 0);
        String url = "";
        if (type == 1) {
            url = "http://static.example/web/dtdj/yhzc";
        } else if (type == 2) {
            url = "http://static.example/web/dtdj/ysxy";
        }

        // AgentWeb builds its web view inside ll_web, matching the parent in both directions, with
        // the library's default progress indicator.
        AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
