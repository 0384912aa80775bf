/*
 * Runs a daily sign-in and task screen and gates the sign-in reward behind an optional rewarded
 * video. The constructor builds the loading, empty and pull/push header helpers, then loadTasks
 * chains requestUserSign and requestTaskList, which fill the seven day labels, the sign icon and
 * taskItems for the bound view. onRewardButtonClick either claims at once through
 * requestActionSign or first loads a video from one of two ad SDKs, switching once to the other
 * SDK if loading fails. When a video whose reward was verified is closed, the claim runs and the
 * sign status is reloaded. Shared flags (canSign, retryAd, rewardVerified, csjVideoCached,
 * qqVideoLoaded) coordinate these callbacks, and onCleared disposes the load and leaves EventBus.
 */
package neso.appstore.task;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zsmc.answergold.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import debug.log.Logger;
import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding.SafeCallback;
import neso.appstore.binding2.PullRefreshBinding;
import neso.appstore.binding2.PushLoadMoreBinding;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseActionSign;
import neso.appstore.net.response.ResponseTask;
import neso.appstore.net.response.ResponseUserSign;
import neso.appstore.ui.dialog.TaskDialog;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.PullRefreshViewModel;
import neso.appstore.ui.refresh.PushLoadMoreViewModel;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

public class EveryDayTaskViewModel extends BaseViewModel {

    /**
     * Copied from the server's can_sign by setCanSign; onRewardButtonClick does anything only
     * while this is 1.
     */
    private int canSign;
    /**
     * Day label texts, rewritten together by requestUserSign from the consecutive-day count and
     * the per-day coin amounts.
     */
    private String day1Text;
    private String day2Text;
    private String day3Text;
    private String day4Text;
    private String day5Text;
    private String day6Text;
    private String day7Text;
    /**
     * Header and footer views inflated in the constructor and exposed through bindable getters so
     * the refresh layout can host them.
     */
    private View pullRefreshView;
    private View pushLoadMoreView;

    private LoadingViewModel loadingViewModel;
    private Drawable icon;
    /**
     * Consecutive sign-in days as last reported by the server; it also picks which switch branch
     * marks days as claimed.
     */
    private int continuousDays;
    private EmptyViewModel emptyViewModel;
    private boolean loading;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Holds only the subscription from the most recent loadTasks call; onCleared disposes it.
     */
    private Disposable disposable;
    private PullRefreshBinding pullRefreshBinding;
    private PushLoadMoreBinding pushLoadMoreBinding;
    //广告
    private TTAdNative adNative;
    //tt封装好的关于激励视频的类
    private TTRewardVideoAd csjRewardVideoAd;
    /**
     * Allows exactly one switch to the other ad SDK after a load error. onRewardButtonClick sets
     * it back to true, so each click gets one fallback and never an endless ping-pong between
     * SDKs.
     */
    private boolean retryAd = true;
    /**
     * Recreated on every loadQqRewardVideo call and bound to the activity current at that moment.
     */
    private RewardVideoAD qqRewardVideoAd;
    /**
     * Set by onADLoad and cleared just before each loadAD; showQqRewardVideo refuses to play until
     * it is true.
     */
    private boolean qqVideoLoaded;
    /**
     * Code id read from settings each time the csj path loads, so a changed setting applies on the
     * next click.
     */
    private String csjCodeId;
    // Whether the video being shown has verified its reward; the sign-in is claimed only then.
    private boolean rewardVerified;

    /**
     * Order matters here: each child view model is created before its binding receives it through
     * setViewModel, and both header views exist before loadTasks starts the first fetch.
     */
    public EveryDayTaskViewModel() {
        Logger.d("EveryDayTaskViewModel");
        loadingViewModel = new LoadingViewModel();
        emptyViewModel = new EmptyViewModel();
        // Inflated with no parent and without attaching; the root is handed to the view only
        // through setPullRefreshView, which notifies the binding.
        pullRefreshBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pull_refersh, null, false);
        pullRefreshViewModel = new PullRefreshViewModel();

        pullRefreshBinding.setViewModel(pullRefreshViewModel);
        setPullRefreshView(pullRefreshBinding.getRoot());


        pushLoadMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.push_load_more, null, false);
        pushLoadMoreViewModel = new PushLoadMoreViewModel();

        pushLoadMoreBinding.setViewModel(pushLoadMoreViewModel);
        setPushLoadMoreView(pushLoadMoreBinding.getRoot());

        // The first load starts as soon as the view model is constructed, so the screen opens with
        // the loading indicator showing.
        loadTasks();

        // Only events whose type is 2 reload the screen; every other RefreshEvent is ignored by
        // this listener.
        EventBus.getDefault().register(this, true, RefreshEvent.class, event -> {
            if (event.type == 2) {
                loadTasks();
            }
        });
    }

    /**
     * Bound list of task rows; setTaskItems replaces its whole contents on every successful
     * task-list response.
     */
    public final ObservableList<ItemTaskViewModel> taskItems = new ObservableArrayList<>();
    /**
     * Binds each ItemTaskViewModel to the task_item layout under binding variable id 32.
     */
    public final ItemBinding<ItemTaskViewModel> itemBinding = ItemBinding.of(32, R.layout.task_item);

    private PullRefreshViewModel pullRefreshViewModel;

    /**
     * The Boolean says whether the pull has passed the release point: true shows the
     * release_to_refresh text, false shows pull_to_refresh.
     */
    public final SafeCallback<Boolean> pullStateCommand = new SafeCallback<>(released ->
            pullRefreshViewModel.setRefreshText(released ? getContext().getString(R.string.release_to_refresh) : getContext().getString(R.string.pull_to_refresh)));

    private PushLoadMoreViewModel pushLoadMoreViewModel;

    /**
     * Only switches the footer to the loading text; no further page is fetched from here.
     */
    public final SafeCallback loadMoreCommand = new SafeCallback<>(() -> {
        showLoadMoreText();
    });

    /**
     * Same pattern as pullStateCommand, applied to the footer: true shows release_to_load, false
     * shows push_to_load.
     */
    public final SafeCallback<Boolean> pushStateCommand = new SafeCallback<>(released ->
            pushLoadMoreViewModel.setLoadMoreText(released ? getContext().getString(R.string.release_to_load) : getContext().getString(R.string.push_to_load)));
    /**
     * Pull-to-refresh entry point; all the work happens in onRefresh.
     */
    public final SafeCallback refreshCommand = new SafeCallback<>(() ->
            onRefresh()
    );
    // 自定义尺寸
    private boolean useCustomSize = false;
    // 视频已经被缓存
    private boolean csjVideoCached = false;
    // 是否已提示过下载中
    private boolean downloadTipShown = false;

    /**
     * Fetches the user's sign-in status. The request is signed by joining session_id and time with
     * createLinkString, appending the key and hashing with MD5. ignoreElements turns the call into
     * a Completable, so callers see only completion or error, and state changes happen as side
     * effects in doOnNext.
     */
    private Completable requestUserSign() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("session_id", info.session_id);
        stringMap.put("time", info.time);
        // The hash is computed before "sign" is put into the map, so the signature covers only
        // session_id and time.
        String md5 = Md5Util.createLinkString(stringMap) + "&key=YOUR_SIGN_KEY";
        info.sign = Md5Util.getMD5(md5);
        stringMap.put("sign", info.sign);

        return ApiRequests.requestResponse(info, "index/user/userSign/", stringMap)
                .doOnNext(response -> {
                    // Only a result of "1" changes any state; any other result completes quietly
                    // and leaves the previous labels and icon in place.
                    if ("1".equals(response.result)) {
                        ResponseUserSign userSign = response.getObject(ResponseUserSign.class);
                        setCanSign(userSign.can_sign);
                        setContinuousDays(userSign.togeher_day);
                        setTotalDays(userSign.total_day);
                        // The first togeher_day days get the claimed form (day, 已领取, amount) and
                        // the rest the pending form (day, amount, 待领取). Example: togeher_day = 3
                        // marks days 1–3 as claimed and days 4–7 as pending. sign_config must hold
                        // at least seven amounts, and a count outside 0–7 leaves every label
                        // unchanged.
                        switch (userSign.togeher_day) {
                            case 0:
                                setDay1Text("第1天\n" + userSign.sign_config[0] + "金币\n待领取");
                                setDay2Text("第2天\n" + userSign.sign_config[1] + "金币\n待领取");
                                setDay3Text("第3天\n" + userSign.sign_config[2] + "金币\n待领取");
                                setDay4Text("第4天\n" + userSign.sign_config[3] + "金币\n待领取");
                                setDay5Text("第5天\n" + userSign.sign_config[4] + "金币\n待领取");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 1:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n" + userSign.sign_config[1] + "金币\n待领取");
                                setDay3Text("第3天\n" + userSign.sign_config[2] + "金币\n待领取");
                                setDay4Text("第4天\n" + userSign.sign_config[3] + "金币\n待领取");
                                setDay5Text("第5天\n" + userSign.sign_config[4] + "金币\n待领取");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 2:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n" + userSign.sign_config[2] + "金币\n待领取");
                                setDay4Text("第4天\n" + userSign.sign_config[3] + "金币\n待领取");
                                setDay5Text("第5天\n" + userSign.sign_config[4] + "金币\n待领取");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 3:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n已领取\n" + userSign.sign_config[2] + "金币");
                                setDay4Text("第4天\n" + userSign.sign_config[3] + "金币\n待领取");
                                setDay5Text("第5天\n" + userSign.sign_config[4] + "金币\n待领取");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 4:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n已领取\n" + userSign.sign_config[2] + "金币");
                                setDay4Text("第4天\n已领取\n" + userSign.sign_config[3] + "金币");
                                setDay5Text("第5天\n" + userSign.sign_config[4] + "金币\n待领取");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 5:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n已领取\n" + userSign.sign_config[2] + "金币");
                                setDay4Text("第4天\n已领取\n" + userSign.sign_config[3] + "金币");
                                setDay5Text("第5天\n已领取\n" + userSign.sign_config[4] + "金币");
                                setDay6Text("第6天\n" + userSign.sign_config[5] + "金币\n待领取");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");

                                break;
                            case 6:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n已领取\n" + userSign.sign_config[2] + "金币");
                                setDay4Text("第4天\n已领取\n" + userSign.sign_config[3] + "金币");
                                setDay5Text("第5天\n已领取\n" + userSign.sign_config[4] + "金币");
                                setDay6Text("第6天\n已领取\n" + userSign.sign_config[5] + "金币");
                                setDay7Text("第7天\n" + userSign.sign_config[6] + "金币\n待领取");
                                break;
                            case 7:
                                setDay1Text("第1天\n已领取\n" + userSign.sign_config[0] + "金币");
                                setDay2Text("第2天\n已领取\n" + userSign.sign_config[1] + "金币");
                                setDay3Text("第3天\n已领取\n" + userSign.sign_config[2] + "金币");
                                setDay4Text("第4天\n已领取\n" + userSign.sign_config[3] + "金币");
                                setDay5Text("第5天\n已领取\n" + userSign.sign_config[4] + "金币");
                                setDay6Text("第6天\n已领取\n" + userSign.sign_config[5] + "金币");
                                setDay7Text("第7天\n已领取\n" + userSign.sign_config[6] + "金币");
                                break;
                        }
                    }
                }).ignoreElements();
    }

    @Override
    public void onNetworkChanged(boolean networkConnected) {

    }

    /**
     * Turns the SDK's reward video type into a readable label for log text only: 0, 1 and 2 get
     * names, and any other value falls to the unknown label with the number appended.
     */
    private static String rewardTypeName(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Fetches the task groups, signed the same way as requestUserSign. It parses the response data
     * with Gson into a list of ResponseTask and keeps only groups whose type is 2. If several such
     * groups arrive, each call clears the list, so only the last group's items remain.
     */
    private Completable requestTaskList() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("session_id", info.session_id);
        stringMap.put("time", info.time);
        String md5 = Md5Util.createLinkString(stringMap) + "&key=YOUR_SIGN_KEY";
        md5 = Md5Util.getMD5(md5);
        info.sign = md5;
        stringMap.put("sign", md5);

        return ApiRequests.requestResponse(info, "dati/task/userTaskList/", stringMap)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        String taskStr = response.getData().toString();
                        // The generic list type comes from EveryDayTaskListToken, because Gson
                        // needs a concrete Type to build List<ResponseTask>.
                        List<ResponseTask> responseTasks = new Gson().fromJson(taskStr, new EveryDayTaskListToken(this).getType());
                        for (ResponseTask responseTask : responseTasks) {
                            // 类型2为每日任务
                            if (responseTask.type == 2) {
                                Logger.d("responseTask.type == 2");
                                setTaskItems(responseTask.list);
                            }
                        }
                    }
                }).ignoreElements();
    }

    /**
     * Shows the loading state, then fetches the sign status followed by the task list. andThen
     * means the list request starts only after the sign request completes. onErrorComplete logs
     * and swallows an error from either step, so the completion block always runs and the loading
     * indicator is always hidden.
     */
    public void loadTasks() {
        loadingViewModel.setLoading(true);
        emptyViewModel.setVisible(false);
        loadingViewModel.showLoading();
        disposable = requestUserSign()
                .andThen(requestTaskList())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Logger::error)
                .onErrorComplete()
                .subscribe(() -> {
                    setLoading(false);
                    // The loading overlay is hidden after a delay and not at once; the returned
                    // subscription is not kept.
                    loadingViewModel.hideAfterDelay().subscribe();
                });
    }


    /**
     * Only updates the footer text to "loading"; nothing else is triggered.
     */
    public void showLoadMoreText() {
        pushLoadMoreViewModel.setLoadMoreText(getContext().getString(R.string.loading));
    }

    /**
     * Shows the refreshing text and hides the empty view, then reloads everything through
     * loadTasks.
     */
    public void onRefresh() {
        pullRefreshViewModel.setRefreshText(getContext().getString(R.string.refreshing));
        emptyViewModel.setVisible(false);
        loadTasks();
    }

    /**
     * Claims the sign-in reward. On result "1" it stores the user's new point total in
     * AppSettings.points, posts a RefreshEvent(0) so other listeners can update, and shows a
     * TaskDialog with awardPoint.
     */
    private Completable requestActionSign() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("session_id", info.session_id);
        stringMap.put("time", info.time);
        String md5 = Md5Util.createLinkString(stringMap) + "&key=YOUR_SIGN_KEY";
        md5 = Md5Util.getMD5(md5);
        info.sign = md5;
        stringMap.put("sign", md5);

        return ApiRequests.requestResponse(info, "index/user/actionSign/", stringMap)
                .doOnNext(response -> {
                    if ("1".equals(response.result)) {
                        ResponseActionSign sign = response.getObject(ResponseActionSign.class);
                        AppSettings.points.set(sign.pl_id.user_point);
                        EventBus.getDefault().post(new RefreshEvent(0));
                        //领取到金币的对话框
                        TaskDialog taskDialog = new TaskDialog(sign.awardPoint);
                        taskDialog.show();
                        // Fire-and-forget click log: a failure here is only logged and does not
                        // affect the claim chain that called requestActionSign.
                        requestClickLog()
                                .subscribe(() -> { }, Logger::error);
                    }
                })
                .ignoreElements();

    }

    /**
     * Records a click log entry. Unlike the other requests, it takes session_id from
     * AppSettings.sessionId, adds is_new and type "5", and signs all four fields together.
     */
    private Completable requestClickLog() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("session_id", AppSettings.sessionId.get());
        stringMap.put("is_new", String.valueOf(AppSettings.isNew.get()));
        stringMap.put("type", "5");
        stringMap.put("time", info.time);
        String md5 = Md5Util.createLinkString(stringMap) + "&key=YOUR_SIGN_KEY";
        md5 = Md5Util.getMD5(md5);
        info.sign = md5;
        stringMap.put("sign", md5);

        return ApiRequests.requestResponse(info, "index/api/clickLog/", stringMap)
                .doOnNext(response -> "1".equals(response.result))
                .ignoreElements();
    }

    /**
     * Starts the csj video path. It creates a fresh TTAdNative on each call, reads the code id
     * from settings and uses the default-size slot, because useCustomSize is forced to false here.
     */
    private void loadCsjRewardVideo() {
        // 创建TTAdNative对象
        adNative = AdSdkManager.getAdManager().createAdNative(AppStore.getAppContext());
        //穿山甲代码位id
        csjCodeId = AppSettings.csjAd6Sort1.get();

        // 使用默认尺寸
        useCustomSize = false;
        loadCsjAd(csjCodeId, 1);
    }

    //腾讯的激励视频
    private void loadQqRewardVideo() {
        qqRewardVideoAd = new RewardVideoAD(AppStore.getCurrentActivity(), AppSettings.ylhAd6Sort2.get(),
                new RewardVideoADListener() {
                    // 激励视频广告被点击
                    @Override
                    public void onADClick() {
                        Logger.d("onADClick");
                    }

                    // 激励视频广告已关闭
                    @Override
                    public void onADClose() {
                        Logger.d("onADClose");
                        // Claims only after a verified reward; the follow-up requestUserSign
                        // refreshes canSign, the icon and the day labels so they show the claim.
                        if (rewardVerified) {
                            requestActionSign()
                                    .andThen(requestUserSign()).subscribe(() -> { }, Logger::error);
                        }
                    }

                    // 激励视频广告曝光
                    @Override
                    public void onADExpose() {
                        Logger.d("onADExpose");
                    }

                    // 激励视频广告数据加载成功
                    @Override
                    public void onADLoad() {
                        Logger.d("onADLoad");
                        qqVideoLoaded = true;
                    }

                    // 激励视频广告页面展示
                    @Override
                    public void onADShow() {
                        Logger.d("onADShow");
                        // Sets AppSettings.isHome to false while the video page is showing.
                        AppSettings.isHome.set(false);
                    }

                    @Override
                    public void onError(AdError error) {
                        Logger.d("onError");

                        // The first failure switches to the csj SDK and clears retryAd; if that
                        // path fails too, its onError finds retryAd false and shows the failure
                        // toast.
                        if (retryAd) {
                            retryAd = false;
                            //换另一个平台重试一次
                            loadCsjRewardVideo();
                        } else {
                            ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                        }
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        Logger.d("onReward");
                        rewardVerified = true;
                    }

                    //视频缓存成功
                    @Override
                    public void onVideoCached() {
                        Logger.d("onVideoCached");
                        // Cancels the "video loading" toast that onRewardButtonClick showed, just
                        // before playback starts.
                        ToastUtil.cancel();
                        //视频缓存成功就立刻播放
                        showQqRewardVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d("onVideoComplete");
                    }
                }, true);
        // Both flags are reset before loadAD, so state left over from an earlier video cannot let
        // this one play early or claim a reward it did not earn.
        qqVideoLoaded = false;
        rewardVerified = false;
        qqRewardVideoAd.loadAD();
    }

    /**
     * Builds the AdSlot and requests a reward video. The 500×500 express size is used only when
     * useCustomSize is true, and loadCsjRewardVideo always sets it false first.
     */
    private void loadCsjAd(String codeId, final int iAdSort) {

        AdSlot adSlot = null;
        if (useCustomSize) {
            float expressViewWidth = 500f;
            float expressViewHeight = 500f;

            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) // 广告位id
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) // 期望模板广告view的宽、高
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) // 广告位id
                    .build();
        }

        // Callback order: onRewardVideoAdLoad keeps the ad and attaches its listeners, then
        // onRewardVideoCached marks it cached and plays it at once, and showCsjRewardVideo needs
        // both steps.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.verbose("Callback --> onError: " + code + ", " + message);
                appendLog(message);
                // Mirror of the qq fallback: the first error switches to the qq SDK once, and a
                // second error shows the failure toast.
                if (retryAd) {
                    retryAd = false;
                    //换另一个平台重试一次
                    loadQqRewardVideo();
                } else {
                    ToastUtil.showShort(AppStore.getAppContext(), "视频加载失败", true);
                }
            }

            @Override
            public void onRewardVideoCached() {
                //视频缓存完成后立即播放
                Logger.verbose("Callback --> onRewardVideoCached");
                csjVideoCached = true;
                appendLog("Callback --> rewardVideoAd video cached");
                // Cancels the "video loading" toast before playback starts.
                ToastUtil.cancel();
                showCsjRewardVideo();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //广告数据加载成功的回调
                Logger.verbose("Callback --> onRewardVideoAdLoad");
                appendLog("rewardVideoAd loaded 广告类型：" + rewardTypeName(ad.getRewardVideoAdType()));
                // Resetting these flags for each newly loaded ad keeps an earlier video's cached
                // or verified state from carrying over.
                csjVideoCached = false;
                rewardVerified = false;
                //获取激励视频广告
                csjRewardVideoAd = ad;
                csjRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // 广告展示
                    @Override
                    public void onAdShow() {
                        Logger.info("Callback --> rewardVideoAd show");
                        // Sets AppSettings.isHome to false while the ad is showing, as the qq path
                        // does.
                        AppSettings.isHome.set(false);
                        appendLog("rewardVideoAd show");
                    }

                    // 广告点击
                    @Override
                    public void onAdVideoBarClick() {
                        Logger.info("Callback --> rewardVideoAd bar click");
                        appendLog("rewardVideoAd bar click");
                    }

                    // 广告关闭
                    @Override
                    public void onAdClose() {
                        Logger.info("Callback --> rewardVideoAd close");
                        appendLog("rewardVideoAd close");
                        // Same rule as the qq path: the claim and status reload run only if
                        // onRewardVerify reported true for this ad.
                        if (rewardVerified) {
                            requestActionSign()
                                    .andThen(requestUserSign()).subscribe(() -> { }, Logger::error);
                        }
                    }

                    // 视频播放完成
                    @Override
                    public void onVideoComplete() {
                        Logger.info("Callback --> rewardVideoAd complete");
                        appendLog("rewardVideoAd complete");
                    }

                    // 视频播放失败
                    @Override
                    public void onVideoError() {
                        Logger.verbose("Callback --> rewardVideoAd error");
                        appendLog("rewardVideoAd error");
                    }

                    // 奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.verbose("Callback --> " + logString);
                        appendLog(logString);
                        // Takes the SDK's verdict as it is, so a verify callback with false clears
                        // a flag that was set earlier.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.verbose("Callback --> rewardVideoAd has onSkippedVideo");
                        appendLog("rewardVideoAd has onSkippedVideo");
                    }
                });
                // Affects only downloadTipShown: the "downloading" message goes to appendLog once
                // per download, and onIdle re-arms it.
                csjRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadTipShown = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!downloadTipShown) {
                            downloadTipShown = true;
                            appendLog("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        appendLog("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        appendLog("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.info("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        appendLog("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.info("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                        appendLog("安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    /**
     * Plays only after onADLoad has set qqVideoLoaded; it is called from onVideoCached, so
     * cached-before-loaded does nothing.
     */
    private void showQqRewardVideo() {
        if (qqVideoLoaded) {
            if (qqRewardVideoAd != null) {

                qqRewardVideoAd.showAD();
            }

        }
    }


    /**
     * Clears the list, then adds one row view model per item; each add notifies the bound list,
     * and an empty items list leaves the screen with no rows.
     */
    private void setTaskItems(List<ResponseTask.TaskItem> items) {
        taskItems.clear();
        for (ResponseTask.TaskItem item : items) {
            ItemTaskViewModel viewModel = createItemViewModel(item);
            taskItems.add(viewModel);
        }
    }

    private ItemTaskViewModel createItemViewModel(ResponseTask.TaskItem item) {
        return new ItemTaskViewModel(item);
    }

    /**
     * Every SDK status message in this class goes through here.
     */
    private void appendLog(final String text) {
        // 日志输出未启用
    }

    /**
     * Plays only an ad that is both loaded and cached, then drops the reference, so the same ad
     * can never be shown twice. A later call without a fresh load takes the else branch.
     */
    private void showCsjRewardVideo() {
        if (csjRewardVideoAd != null && csjVideoCached) {
            csjRewardVideoAd.showRewardVideoAd(AppStore.getCurrentActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            csjRewardVideoAd = null;
        } else {
            appendLog("请先加载广告");
        }
    }

    /**
     * Each setter stores its value and fires its own binding id so the bound label redraws; the
     * other day setters follow the same pattern.
     */
    public void setDay1Text(String day1Text) {
        this.day1Text = day1Text;
        notifyPropertyChanged(15);
    }

    public void setDay2Text(String day2Text) {
        this.day2Text = day2Text;
        notifyPropertyChanged(16);
    }

    public void setDay3Text(String day3Text) {
        this.day3Text = day3Text;
        notifyPropertyChanged(17);
    }

    public void setDay4Text(String day4Text) {
        this.day4Text = day4Text;
        notifyPropertyChanged(18);
    }

    public void setDay5Text(String day5Text) {
        this.day5Text = day5Text;
        notifyPropertyChanged(19);
    }

    public void setDay6Text(String day6Text) {
        this.day6Text = day6Text;
        notifyPropertyChanged(20);
    }


    /**
     * Disposes any load still running, clears the empty view model and unregisters from EventBus,
     * so RefreshEvents no longer reload a cleared model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        emptyViewModel.clear();
        EventBus.getDefault().unregister(this);
    }

    public void setDay7Text(String day7Text) {
        this.day7Text = day7Text;
        notifyPropertyChanged(21);
    }

    /**
     * Getters read by the layout through data binding after each notifyPropertyChanged.
     */
    public String getDay1Text() {
        return this.day1Text;
    }

    public String getDay2Text() {
        return this.day2Text;
    }

    public String getDay3Text() {
        return this.day3Text;
    }

    public String getDay4Text() {
        return this.day4Text;
    }

    public String getDay5Text() {
        return this.day5Text;
    }

    public String getDay6Text() {
        return this.day6Text;
    }


    public String getDay7Text() {
        return this.day7Text;
    }

    public View getPullRefreshView() {
        return this.pullRefreshView;
    }

    /**
     * Called once from the constructor with the inflated header root.
     */
    public void setPullRefreshView(View pullRefreshView) {
        this.pullRefreshView = pullRefreshView;
        notifyPropertyChanged(33);
    }

    public View getPushLoadMoreView() {
        return this.pushLoadMoreView;
    }

    public void setPushLoadMoreView(View pushLoadMoreView) {
        this.pushLoadMoreView = pushLoadMoreView;
        notifyPropertyChanged(34);
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Set to false when loadTasks completes, whether or not either request failed.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(56);
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * Called from setCanSign, which chooses the drawable.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        notifyPropertyChanged(68);
    }

    public int getContinuousDays() {
        return this.continuousDays;
    }

    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
        notifyPropertyChanged(83);
    }

    public EmptyViewModel getEmptyViewModel() {
        return emptyViewModel;
    }

    public void setTotalDays(int total_day) {
        notifyPropertyChanged(84);
    }

    public LoadingViewModel getLoadingViewModel() {
        return loadingViewModel;
    }

    /**
     * A value of 1 shows the ic_lingqu icon and any other value shows ic_yilingqu. setIcon
     * notifies the icon property, and a second notification follows for the sign state.
     */
    public void setCanSign(int can_sign) {
        this.canSign = can_sign;
        if (can_sign == 1) {
            setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_lingqu));
        } else {
            setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_yilingqu));
        }
        notifyPropertyChanged(10);

    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Does nothing unless canSign is 1. When AppSettings.bizhi is 0, a video must play first: kp 1
     * starts with the csj SDK, kp 2 with the qq SDK, and any other kp value loads no video after
     * the toast. Any non-zero bizhi claims at once and then reloads the sign status.
     */
    public void onRewardButtonClick() {
        if (canSign == 1) {
            if (AppSettings.bizhi.get() == 0) {
                //开始播放
                retryAd = true;
                // This long toast stays up until a cached video cancels it, or until it times out
                // if loading fails.
                ToastUtil.showLong(AppStore.getAppContext(), "视频加载中", true);
                int type = AppSettings.kp.get();
                if (type == 1) {
                    loadCsjRewardVideo();
                } else if (type == 2) {
                    loadQqRewardVideo();
                }
            } else {
                //直接请求领取
                requestActionSign()
                        .andThen(requestUserSign())
                        .subscribe(() -> { }, Logger::error);
            }

        }
    }

}
