/*
 * Holds process-wide state for the app: the Application singleton, its context, the activity last
 * resumed and a working directory. onCreate stores the context and the instance first. It then
 * calls init, which sets up logging, the file cache, the app directory, the cache-directory list
 * and a connectivity receiver in that order. Static getters let other code reach this state
 * without a Context. exit and onTerminate unregister the receiver and end the process.
 */
package neso.appstore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import debug.log.Logger;
import neso.appstore.event.Event;
import neso.appstore.net.NetWorkConnectReceiver;
import neso.appstore.util.ApkInfoUtil;
import neso.appstore.util.DeviceInfoUtil;
import neso.appstore.util.FileUtil;

public class AppStore extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * Application.
     */
    private static AppStore instance;
    /**
     * Written by BaseActivity.onResume and cleared in onTerminate, so it holds the activity most
     * recently resumed.
     */
    private static Activity currentActivity;
    private static Context appContext;
    private NetWorkConnectReceiver connectReceiver;

    /**
     * Starts empty, and init adds the platform cache dir. addCacheDir appends without checking for
     * duplicates.
     */
    private List<File> cacheDirs = new ArrayList<>();
    private File appDir;

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static AppStore getInstance() {
        return instance;
    }

    private void initAppDir() {
        File appDir;
        // With an SD card the directory is the SD path plus "/" plus the package name, created if
        // absent. Otherwise the app's own path is used as it is.
        if (DeviceInfoUtil.haveSDCard()) {
            File sdDir = new File(FileUtil.getSDCradPath()
                    + "/" + ApkInfoUtil.getPackageName(this));
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            appDir = sdDir;
        } else {
            appDir = new File(FileUtil.getAppPath(getAppContext()));
        }
        this.appDir = appDir;
    }

    private void initLogger() {
        Event event = new Event();
        event.setTag("XXDT");
        Logger.init(event);

    }

    private void initPlaceholder(){

    }

    private void registerNetworkReceiver() {
        // The null check keeps a second init call from registering a second receiver.
        if (connectReceiver == null) {
            connectReceiver = new NetWorkConnectReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectReceiver, filter);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        AppStore.currentActivity = activity;
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(connectReceiver);
        connectReceiver = null;
    }

    public void addCacheDir(File dir) {
        cacheDirs.add(dir);
    }

    public void exit() {
        Logger.log("exit");
        // Unregisters before the kill, because killProcess ends this process and nothing after it
        // runs.
        unregisterNetworkReceiver();
        Process.killProcess(Process.myPid());
    }

    public File getAppDir() {
        // Rebuilds the directory lazily when it was never set or has been deleted since, so a
        // removed SD directory is recreated on the next call.
        if (appDir == null || !appDir.exists()) {
            initAppDir();
        }
        return appDir;
    }

    /**
     * Order matters: FileCache.init and initAppDir use appContext, which onCreate sets before
     * calling init.
     */
    public void init() {
        initLogger();
        initPlaceholder();
        FileCache.init(appContext);
        initAppDir();
        addCacheDir(getCacheDir());
        registerNetworkReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Context and instance are stored before init so the static getters already work during
        // initialisation.
        appContext = getApplicationContext();
        instance = this;
        init();
        Logger.log("onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        currentActivity = null;
        release();
        exit();

    }

    public void release() {

    }
}
