/*
 * Backs the profile tab's bound actions. It holds the user name, bizhi and version name read when
 * it is built, and starts activities or a share dialog from the application context. contactQq
 * sends a signed request, and on a result of "1" either opens a chat link, when isQqInstalled
 * finds the package, or shows a toast with the returned number. The setters notify the binding so
 * that bound views refresh.
 */
package neso.appstore.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.add.FeedbackActivity;
import neso.appstore.event.EventBus;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetQqGroup;
import neso.appstore.serviceagreement.ServiceAgreementActivity;
import neso.appstore.ui.dialog.ShareDialog;
import neso.appstore.util.ApkInfoUtil;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;
import neso.appstore.withdraw.WithDrawActivity;

public class MineViewModel extends BaseViewModel {

    private String userName;
    private int bizhi;

    private String versionName;


    public MineViewModel() {
        setUserName(AppSettings.userName.get());
        bizhi = AppSettings.bizhi.get();
        setVersionName(ApkInfoUtil.getVersionName(AppStore.getAppContext()));
    }

    private io.reactivex.Completable requestQqGroup() {
        // The sign is the MD5 of the linked action and time parameters with a key suffix appended.
        // It is computed before it is put into the map, so it does not cover itself, and it is
        // then set on both the request and the params.
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("action", "getQqGroup");
        params.put("time", request.time);
        String sign = Md5Util.createLinkString(params)+"&key="+"YOUR_SIGN_KEY";
        request.sign = Md5Util.getMD5(sign);
        params.put("sign", request.sign);
        return ApiRequests.requestResponse(request, "index/api/index/", params)
                .doOnNext(response -> {
                    // Only a result of "1" does anything; any other result ends without a message.
                    // ignoreElements turns the stream into a Completable that reports only
                    // completion or error.
                    if ("1".equals(response.result)) {
                        ResponseGetQqGroup responseGetQqGroup = response.getObject(ResponseGetQqGroup.class);
                        boolean qqInstalled = isQqInstalled(AppStore.getAppContext());
                        if (qqInstalled) {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + responseGetQqGroup.qq;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context rather than from an activity; the open
                            // methods below set it for the same reason.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppStore.getAppContext().startActivity(intent);
                        } else {
                            ToastUtil.showShort(AppStore.getAppContext(), "您未安装QQ，请安装后联系QQ:" + responseGetQqGroup.qq);
                        }

                    }
                })
                .ignoreElements();
    }

    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed package for an exact name match; a null list counts as not
        // installed.
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pName = packageInfo.get(i).packageName;
                if (pName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    public void openWithDraw() {
        Intent intent = new Intent(AppStore.getAppContext(), WithDrawActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public int getBizhi() {
        return bizhi;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getUserName() {
        return userName;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    public void openFeedback() {
        Intent intent = new Intent(AppStore.getAppContext(), FeedbackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public void openServiceAgreement(int type) {
        Intent intent = new Intent(AppStore.getAppContext(), ServiceAgreementActivity.class);
        // The type is passed as the "type" extra for ServiceAgreementActivity to read.
        intent.putExtra("type",type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getInstance().unregister(this);
    }

    public void contactQq() {
        // The request is only sent once it is subscribed to here; each call sends a new request,
        // and the subscription is not kept.
        requestQqGroup().subscribe();
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        // data-binding field id
        notifyPropertyChanged(14);
    }
    public void setUserName(String userName) {
        this.userName = userName;
        // data-binding field id
        notifyPropertyChanged(94);
    }

    public void showShareDialog(){
        new ShareDialog().show();
    }
}
