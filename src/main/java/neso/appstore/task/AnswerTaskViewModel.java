/*
 * View model behind the answer task list. Its constructor builds the loading and empty helpers,
 * inflates the pull-to-refresh header and the load-more footer views, starts the first load, and
 * listens for RefreshEvent. A load signs a session request, fetches the task groups, and keeps
 * only groups of type 1 as ItemTaskViewModel rows in taskItems, which the list binds through
 * itemBinding. Pull callbacks update the header text and trigger refresh. onCleared disposes the
 * pending request and unregisters from the event bus.
 */
package neso.appstore.task;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.zsmc.answergold.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.log.Logger;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.BaseViewModel;
import neso.appstore.binding.SafeCallback;
import neso.appstore.binding2.PullRefreshBinding;
import neso.appstore.binding2.PushLoadMoreBinding;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseTask;
import neso.appstore.ui.empty.EmptyViewModel;
import neso.appstore.ui.loading.LoadingViewModel;
import neso.appstore.ui.refresh.PullRefreshViewModel;
import neso.appstore.ui.refresh.PushLoadMoreViewModel;
import neso.appstore.util.Md5Util;

public class AnswerTaskViewModel extends BaseViewModel {
    private View pullRefreshView;
    private View pushLoadMoreView;

    public final ObservableList<ItemTaskViewModel> taskItems = new ObservableArrayList<>();
    /**
     * 32 is the data-binding variable id through which each row model is bound into task_item.
     */
    public final ItemBinding<ItemTaskViewModel> itemBinding = ItemBinding.of(32,
            R.layout.task_item);

    private LoadingViewModel loadingViewModel;
    private EmptyViewModel emptyViewModel;

    private PullRefreshBinding pullRefreshBinding;
    private PullRefreshViewModel pullRefreshViewModel;

    private PushLoadMoreBinding pushLoadMoreBinding;
    private PushLoadMoreViewModel pushLoadMoreViewModel;


    public View getPushLoadMoreView() {
        return pushLoadMoreView;
    }

    public void setPushLoadMoreView(View pushLoadMoreView) {
        this.pushLoadMoreView = pushLoadMoreView;
        // The raw property id here and in setRefreshing and setPullRefreshView must stay in step
        // with the binding ids the layout observes, or the view will not update.
        notifyPropertyChanged(34);
    }

    private boolean hasLoaded;

    public boolean isHasMore() {
        return hasMore;
    }

    private boolean hasMore;


    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyPropertyChanged(56);
    }

    private boolean refreshing;

    /**
     * released true shows the release prompt in the header and false shows the pull prompt; the
     * header model must already exist, which the constructor ensures.
     */
    public final SafeCallback<Boolean> onPullStateChanged = new SafeCallback<>(released -> {
        pullRefreshViewModel.setRefreshText(released ?
                getContext().getString(R.string.release_to_refresh)
                : getContext().getString(R.string.pull_to_refresh));
    });

    /**
     * A completed pull runs refresh(), which updates the header text and then reloads the list.
     */
    public final SafeCallback onPullRefresh = new SafeCallback(() -> {
        refresh();
    });

    public final SafeCallback<Boolean> onPushStateChanged = new SafeCallback<>(isReleased -> {
        pushLoadMoreViewModel.setLoadMoreText(isReleased ?
                getContext().getString(R.string.release_to_load) : getContext().getString(R.string.push_to_load));
    });

    /**
     * Load-more only switches the footer text to the loading string through showPushLoading.
     */
    public final SafeCallback onLoadMore = new SafeCallback(() -> {
        showPushLoading();
    });

    /**
     * The helper models and header/footer views are built before loadData, because the callbacks
     * and the load's completion write into them.
     */
    public AnswerTaskViewModel() {
        Logger.info("AnswerTaskViewModel");
        // 初始化加载和空视图
        loadingViewModel = new LoadingViewModel();
        emptyViewModel = new EmptyViewModel();

        //设置下拉刷新
        pullRefreshBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.pull_refersh, null, false);

        pullRefreshViewModel = new PullRefreshViewModel();
        pullRefreshBinding.setViewModel(pullRefreshViewModel);
        setPullRefreshView(pullRefreshBinding.getRoot());

        //设置上拉加载
        pushLoadMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(
                getContext()), R.layout.push_load_more, null, false);

        pushLoadMoreViewModel = new PushLoadMoreViewModel();
        pushLoadMoreBinding.setViewModel(pushLoadMoreViewModel);
        setPushLoadMoreView(pushLoadMoreBinding.getRoot());

        // 加载数据
        loadData();

        // Only a RefreshEvent with type 2 reloads the list; other types are ignored. The
        // registration is removed in onCleared.
        EventBus.getDefault().register(this, true, RefreshEvent.class, event -> {
            if (event.type == 2) {
                loadData();
            }
        });
    }


    /**
     * Holds the latest load subscription; each loadData call overwrites it, so only the most
     * recent request can be disposed in onCleared.
     */
    private Disposable disposable;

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

    /**
     * Errors are logged and turned into completion, so the subscribe block runs on both success
     * and failure. It always ends the refreshing state and hides the loading view after a delay.
     * The completion is observed on the main thread.
     */
    public void loadData() {
        loadingViewModel.setLoading(true);
        emptyViewModel.setVisible(false);
        loadingViewModel.showLoading();
        disposable = requestTaskList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Logger::error)
                .onErrorComplete()
                .subscribe(() -> {
                    setRefreshing(false);
                    loadingViewModel.hideAfterDelay().subscribe();
                });
    }

    //显示上拉加载信息
    public void showPushLoading() {
        pushLoadMoreViewModel.setLoadMoreText(getContext().getString(R.string.loading));
    }

    //显示下拉刷新信息
    public void refresh() {
        pullRefreshViewModel.setRefreshText(getContext().getString(R.string.refreshing));
        emptyViewModel.setVisible(false);
        loadData();
    }


    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    /**
     * The sign is computed from session_id and time before "sign" itself is added to params, so
     * the signature never covers its own value. Both values come from the same request object, so
     * the time that is signed is the time that is sent.
     */
    private Completable requestTaskList() {
        RequestGetUserDatiInfo info = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("session_id", info.session_id);
        params.put("time", info.time);
        // 按参数和密钥计算签名
        info.sign = Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY";
        info.sign = Md5Util.getMD5(info.sign);
        params.put("sign", info.sign);
        return ApiRequests.requestResponse(info, "dati/task/userTaskList/", params)
                .doOnNext(response -> {
                    // Only a result of "1" is parsed; any other result leaves taskItems unchanged
                    // while the Completable still completes.
                    if ("1".equals(response.result)) {
                        Object result = response.getData();
                        // AnswerTaskListToken supplies the generic List<ResponseTask> type that
                        // Gson needs, because a plain class literal would lose the element type.
                        Type listType = new AnswerTaskListToken(this).getType();
                        // The data object is turned back into text with toString before parsing,
                        // so this relies on its toString producing JSON.
                        List<ResponseTask> resultList = new Gson().fromJson(result.toString(), listType);
                        // With several type-1 groups each one clears and refills the list, so the
                        // last group wins; with none, the previous items stay.
                        for (ResponseTask responseTask : resultList) {
                            if (responseTask.type == 1) {
                                Logger.info("responseTask.type == 1");
                                fillTaskItems(responseTask.list);
                            }
                        }
                    }
                })
                .ignoreElements();
    }

    private void fillTaskItems(List<ResponseTask.TaskItem> list) {
        // Clearing first means a reload replaces the rows instead of appending duplicates.
        taskItems.clear();
        for (ResponseTask.TaskItem item : list) {
            taskItems.add(toItemViewModel(item));
        }
    }

    private ItemTaskViewModel toItemViewModel(ResponseTask.TaskItem item) {
        return new ItemTaskViewModel(item);
    }

    public LoadingViewModel getLoadingViewModel() {
        return loadingViewModel;
    }

    public EmptyViewModel getEmptyViewModel() {
        return emptyViewModel;
    }

    public View getPullRefreshView() {
        return pullRefreshView;
    }

    public void setPullRefreshView(View pullRefreshView) {
        this.pullRefreshView = pullRefreshView;
        notifyPropertyChanged(33);
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }
}
