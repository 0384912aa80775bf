/*
 * Checks the server for a newer build of this app, offers it in a dialog, then downloads and
 * installs the APK. A successful signed reply with status 1 leads to a dialog chosen by version
 * code. Its update button opens UpdateDialog and starts the download on an IO thread. Progress
 * goes out as DOWNLOADING events on the EventBus, and afterwards the main thread dismisses
 * UpdateDialog and installs from the saved path. Static fields carry the reply, dialogs, path and
 * retry flag between these steps, so install needs showUpdateDialog and downloadApk to have set
 * them first.
 */
package neso.appstore.update;

import android.Manifest;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zsmc.answergold.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import debug.log.Logger;
import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.event.EventBus;
import neso.appstore.net.ApiClient;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.CachedApiClient;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetUpdate;
import neso.appstore.ui.dialog.AppStoreDialogBuilder;
import neso.appstore.ui.dialog.UpdateDialog;
import neso.appstore.util.ApkInfoUtil;
import neso.appstore.util.InstallUtil;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class UpdateHelper {

    /**
     * Reset to true when the update dialog opens and cleared on the first download error.
     * Permissions are therefore requested again, and the download restarted, at most once per
     * dialog.
     */
    private static boolean retry = true;
    static UpdateDialog updateDialog;
    static AppStoreDialogBuilder appStoreDialog;
    static String path = "";
    public static ResponseGetUpdate responseGetUpdate;
    // The download under way; a new start replaces it, so two never write the same file.
    private static Disposable download;

    //检查自身更新
    public static void checkUpdateSelf() {
        getUpdate().subscribe();
    }

    private static Completable getUpdate() {

        // The signature is the MD5 of the time parameter in link-string form plus a key suffix. It
        // is sent both on the request and in the parameter map.
        Request request = new RequestGetUserDatiInfo();
        //准备签名参数
        Map<String, String> authParam = new HashMap<>();
        authParam.put("time", request.time);
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(authParam) + "&key=YOUR_SIGN_KEY");
        authParam.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/api/update/", authParam)
                .doOnNext(response -> {
                    // Only a result of "1" is parsed, and only status 1 shows a dialog; any other
                    // reply completes silently.
                    if ("1".equals(response.result)) {
                        responseGetUpdate = response.getObject(ResponseGetUpdate.class);
                        if (responseGetUpdate.status == 1) {
                            showSelfUpdateDialog(responseGetUpdate);
                        }
                    }
                })
                .ignoreElements();
    }

    private static void showSelfUpdateDialog(final ResponseGetUpdate update) {
        // A forced update needs the flag set and the installed version below
        // version_need_update_android, and gets no cancel button. Otherwise version_code only has
        // to be newer, for example installed 5 against 6, and the dialog can be cancelled.
        if (update.version_need_update && ApkInfoUtil.getVersionCode(AppStore.getAppContext()) < update.version_need_update_android) {
            // Action 0 only asks for storage permission: a grant does nothing more and a denial
            // shows a toast.
            requestPermissions(0);
            AppStoreDialogBuilder dialog = new AppStoreDialogBuilder();
            dialog.withTitle(AppStore.getAppContext().getString(R.string.find_new_version));
            dialog.withMessage(AppStore.getAppContext().getString(R.string.label_update_info, update.apk_desc.get(0)));
            dialog.withButton(AppStore.getAppContext().getString(R.string.update), () -> showUpdateDialog(update));
            dialog.show();
            UpdateHelper.appStoreDialog = dialog;
        } else if (ApkInfoUtil.getVersionCode(AppStore.getAppContext()) < update.version_code) {
            requestPermissions(0);
            AppStoreDialogBuilder dialog = new AppStoreDialogBuilder();
            dialog.withTitle(AppStore.getAppContext().getString(R.string.find_new_version));
            dialog.withMessage(AppStore.getAppContext().getString(R.string.label_update_info, update.apk_desc.get(0)));
            dialog.withCancelButton(AppStore.getAppContext().getString(R.string.cancel));
            dialog.withButton(AppStore.getAppContext().getString(R.string.update), () -> showUpdateDialog(update));
            dialog.show();
            UpdateHelper.appStoreDialog = dialog;
        }

    }

    /**
     * Action id 1 restarts the download of the last fetched reply once permission is granted.
     */
    private static void requestPermissions(int actionId) {
        new RxPermissions(AppStore.getCurrentActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            Logger.info("请求结果：" + granted);
            if (!granted) {
                ToastUtil.showLong(AppStore.getAppContext(), "请同意权限，否则无法更新应用");
            } else {
                if (actionId == 1) {
                    startDownload(responseGetUpdate);
                }
            }
        });
    }

    private static void showUpdateDialog(ResponseGetUpdate update) {
        retry = true;
        UpdateDialog dialog = new UpdateDialog(update);
        dialog.show();
        updateDialog = dialog;
        startDownload(update);
    }

    /**
     * The download runs on the IO scheduler, and its completion is moved to the main thread before
     * install is subscribed, so the dialog and installer are touched on the main thread. The first
     * error asks for permissions with action 1, which can call this method once more.
     */
    public static Disposable startDownload(ResponseGetUpdate update) {
        if (download != null) {
            download.dispose();
        }
        return download = Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMapCompletable(object ->
                        downloadApk(update)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(install())
                .subscribe(
                () -> {

                },
                throwable -> {
                    Logger.error(throwable);
                    if (retry) {
                        retry = false;
                        requestPermissions(1);
                    }
                }
                );
    }

    private static Completable downloadApk(ResponseGetUpdate update) {
        // The APK is stored under the app directory, named by version name, and the path is also
        // saved to AppSettings.updatePath.
        path = AppStore.getInstance().getAppDir() + "//download//" + update.version_name + ".apk";
        AppSettings.updatePath.set(path);
        String url = update.apk_url;
        // Splits the URL after its last slash: for a/b/c.apk the client base is a/b/ and the
        // requested file is c.apk.
        String server = url.substring(0, url.lastIndexOf("/") + 1);
        String apk = url.substring(url.lastIndexOf("/") + 1);
        ApiClient apiClient = new CachedApiClient(server);
        apiClient.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        apiClient.addHeader("Accept-Ranges", "bytes");//支持断点续传
        apiClient.addHeader("Connection", "Keep-Alive");
        // Each progress item becomes a DOWNLOADING event and is then dropped, so the Completable
        // finishes when the download stream completes.
        return apiClient.download(apk, new File(path), true)
                .doOnNext(progress -> {
                    ApkStatusEvent event = new ApkStatusEvent(ApkStatusEvent.Status.DOWNLOADING);
                    event.setProgress(progress);
                    EventBus.getInstance().post(event);
                })
                .flatMapCompletable(progress -> Completable.complete());
    }

    private static Completable install() {
        // Deferred so the dialog is dismissed and the installer started only when subscribed after
        // the download, not when startDownload builds the chain.
        return Completable.defer(() -> {
            updateDialog.dialog.dismiss();
            new InstallUtil(AppStore.getCurrentActivity(), path).install();
            return Completable.complete();
        });
    }

}
