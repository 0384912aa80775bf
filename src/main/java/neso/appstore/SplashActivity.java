/*
 * Runs the launch sequence: an agreement dialog on first launch, then a login, then an app-config
 * fetch, storing both into AppSettings before opening the next screen. login and loadAppConfig
 * each build a signed request and write AppSettings only when the response result is "1".
 * startNextScreen chains the two requests so the config request starts only after login completes.
 * It then picks the next activity from the stored bizhi and kp values and finishes itself.
 */
package neso.appstore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;
import com.zsmc.answergold.R;

import debug.log.Logger;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.event.EventBus;
import neso.appstore.main.MainActivity;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestAppConfig;
import neso.appstore.net.request.RequestLogin;
import neso.appstore.net.response.ResponseAppConfig;
import neso.appstore.net.response.ResponseLogin;
import neso.appstore.ui.dialog.ServiceAgreementDialog;
import neso.appstore.util.DeviceIdUtil;
import neso.appstore.util.Md5Util;

public class SplashActivity extends BaseActivity {

    /**
     * Shows beginning of the application flow
     */

    private Completable loadAppConfig() {
        Request request = new RequestAppConfig();
        Map<String,String> map = new HashMap<>();
        map.put("time", request.time);
        // The signature is the MD5 of the linked parameters followed by the key; here the only
        // parameter is time.
        String auth = Md5Util.createLinkString(map);
        auth += "&key=YOUR_SIGN_KEY";
        request.sign = Md5Util.getMD5(auth);
        // sign is put into the map only after hashing, so the signature never covers itself.
        map.put("sign", request.sign);
        return ApiRequests.requestResponse(request, "index/api/appConfig/", map).doOnNext(response -> {
            // Any other result leaves the stored config untouched, yet the stream still completes,
            // so startNextScreen decides from the previous values.
            if("1".equals(response.result)){
                applyAppConfig(response.getObject(ResponseAppConfig.class));
            }
        }).ignoreElements();
    }

    private Completable login() {
        RequestLogin request = new RequestLogin();
        Map<String,String> map = new HashMap<>();

        Logger.d("version:" + Build.VERSION.SDK_INT);
        String imei = "";
        try {
            // If reading the device id throws, imei stays empty and is still signed and sent.
            imei = DeviceIdUtil.getDeviceId(AppStore.getAppContext());
        }catch (Exception e){

        }
        request.imei = imei;
        map.put("imei",imei);
        map.put("time", request.time);
        String auth = Md5Util.createLinkString(map);
        auth += "&key=YOUR_SIGN_KEY";
        request.sign = Md5Util.getMD5(auth);
        map.put("sign", request.sign);
        return ApiRequests.requestResponse(request, "index/user/login/", map).doOnNext(response -> {
            // These values persist past this screen; sessionId and isNew later sign
            // CSJ_SplashActivity's click report.
            if("1".equals(response.result)){
                ResponseLogin data = response.getObject(ResponseLogin.class);
                AppSettings.sessionId.set(data.session_id);
                AppSettings.userName.set(data.user_name);
                AppSettings.points.set(data.points);
                AppSettings.isNew.set(data.is_new);
            }
        }).ignoreElements();
    }

    private void startNextScreen() {
        // andThen subscribes loadAppConfig only after login completes, so the config is never
        // fetched before the session is stored.
        login()
                .andThen(loadAppConfig())
                .doOnComplete(() -> {
                    // These checks read stored values, so they see what applyAppConfig wrote, or
                    // the previous run's values if no config came back. kp 1 picks
                    // CSJ_SplashActivity, kp 2 YLH_SplashActivity, any other MainActivity.
                    if (AppSettings.bizhi.get() == 0) {
                        // CSJ_SplashActivity calls AdSdkManager.getAdManager, which throws unless
                        // AdSdkManager.init ran in this process: without a config this run, the
                        // stored id inits it.
                        AdSdkManager.init(this, AppSettings.csjId.get());
                        if(AppSettings.kp.get()==1){
                            Intent intent = new Intent(SplashActivity.this, CSJ_SplashActivity.class);
                            intent.putExtra("splash_rit", AppSettings.csjAd1Sort1.get());
                            intent.putExtra("is_express", false);
                            startActivity(intent);
                            finish();
                        }else if(AppSettings.kp.get() == 2){
                            Intent intent = new Intent(SplashActivity.this, YLH_SplashActivity.class);
                            intent.putExtra("pos_id", AppSettings.ylhAd1Sort2.get());
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                })
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe();
    }

    /**
     * rule, bizhi, kp and both app ids are always stored; the ad slot ids are stored only in the
     * bizhi 0 branch.
     */
    private void applyAppConfig(ResponseAppConfig config){
        AppSettings.rule.set(config.rule);
        AppSettings.bizhi.set(config.bizhi);
        AppSettings.kp.set(config.kp);
        AppSettings.csjId.set(config.csj_id);
        AppSettings.ylhId.set(config.ylh_id);
        // Both SDKs are initialized here. When this runs, the later AdSdkManager.init in
        // startNextScreen is a no-op, since the flag is already set: config csj_id A inits with A,
        // then the stored A is ignored.
        if(AppSettings.bizhi.get()==0){
            AdSdkManager.init(this, config.csj_id);
            GDTADManager.getInstance().initWith(this, config.ylh_id);
            // ad_config and its nested slots are read only in this branch.
            AppSettings.csjAd1Sort1.set(config.ad_config.ad1.sort1.value);
            AppSettings.csjAd3Sort1.set(config.ad_config.ad3.sort1.value);
            AppSettings.csjAd6Sort1.set(config.ad_config.ad6.sort1.value);
            AppSettings.ylhAd1Sort2.set(config.ad_config.ad1.sort2.value);
            AppSettings.ylhAd3Sort2.set(config.ad_config.ad3.sort2.value);
            AppSettings.ylhAd6Sort2.set(config.ad_config.ad6.sort2.value);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_csj);

        // Hides the status and navigation bars for the splash while keeping a stable full-screen
        // layout.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppSettings.isHome.set(false);

        // Is it the first run?
        if (AppSettings.isFirst.get()) {
            ServiceAgreementDialog dialog = new ServiceAgreementDialog(this);
            // Accepting clears isFirst before continuing, so later launches skip the dialog.
            // Declining finishes the activity without sending any request.
            dialog.setRightButton("同意", () -> {
                AppSettings.isFirst.set(false);
                startNextScreen();
            });
            dialog.setLeftButton("暂不使用", () -> {
                finish();
            });
            dialog.show();
        } else {
            startNextScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and calls the application's onTerminate instead.
        AppStore.getInstance().onTerminate();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
