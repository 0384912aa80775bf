/*
 * On creation, and again whenever a RefreshEvent of type 0 arrives on the main thread, it sends a
 * signed request for the user's active-task data. A response with result "1" replaces the task
 * list, refreshes every binding, sets the two activity lines and restarts the ticker view with one
 * line per entry. Getters hand out tasks by position and the coin count. Clicks open a task's hint
 * or the rules dialog, and clearing the model stops the ticker.
 */
package neso.appstore.main;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.FragmentFreeBinding;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseActiveTask;
import neso.appstore.ui.dialog.HintDialog;
import neso.appstore.ui.dialog.RuleDialog;
import neso.appstore.util.Md5Util;

/**
 * The free tab: the user's coins, active points and eight active tasks from the server. The
 * binding's row names do not follow the task order: getTask2() is the sixth task (field 78), and
 * so on, as each getter below says. A task's row opens its hint; the action shows the rules.
 */
public class FreeViewModel extends BaseViewModel {

    private FragmentFreeBinding binding;
    /**
     * Empty until the first good response, so every task getter returns null before that.
     */
    private ArrayList<ResponseActiveTask.TaskActive> tasks = new ArrayList<>();
    private String activeText;
    private String todayActiveText;

    public FreeViewModel(FragmentFreeBinding binding) {
        this.binding = binding;
        loadActiveTasks().subscribe();
        // Coins and task states change after a reward elsewhere (RefreshEvent 0).
        EventBus.getDefault().register(this, true, RefreshEvent.class, event -> {
            if (event.type == 0) {
                loadActiveTasks().subscribe();
            }
        });
    }

    private Completable loadActiveTasks() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);
        // The sign is the MD5 of the sorted link string, e.g. "session_id=s1&time=t1", with the
        // key part appended; it goes into the map only afterwards, so it never signs itself.
        request.sign = Md5Util.getMD5(Md5Util.createLinkString(map) + "&key=YOUR_SIGN_KEY");
        map.put("sign", request.sign);
        return ApiRequests.requestResponse(request, "index/user/userActive/", map)
                .doOnNext(response -> {
                    // Any other result leaves tasks, texts and ticker as they were.
                    if ("1".equals(response.result)) {
                        ResponseActiveTask active = response.getObject(ResponseActiveTask.class);
                        tasks = active.taskList;
                        // Refreshes all bound properties, so the task rows and coins are reread
                        // before the two texts are set.
                        notifyChange();
                        setActiveText("我的活跃度：" + active.user_active);
                        setTodayActiveText("今日活跃度：" + active.today_active);
                        ArrayList<String> texts = new ArrayList<>();
                        for (ResponseActiveTask.UserActive userActive : active.userActiveList) {
                            // Name, content and number are joined with no separator.
                            texts.add(userActive.name + userActive.content + userActive.num);
                        }
                        binding.tvExchangelist.setTextList(texts);
                        binding.tvExchangelist.setTextStillTime(3000);
                        binding.tvExchangelist.setAnimTime(500);
                        binding.tvExchangelist.startAutoScroll();
                    }
                })
                .ignoreElements();
    }

    /** The n-th task (from 1), or null before the list has arrived. */
    private ResponseActiveTask.TaskActive task(int n) {
        // With five tasks, task(6) gives null, so getTask2 stays null until at least six arrive.
        return n <= tasks.size() ? tasks.get(n - 1) : null;
    }

    /**
     * Rows getTask1 to getTask8 read positions 1, 6, 2, 3, 7, 4, 8 and 5.
     */
    public ResponseActiveTask.TaskActive getTask1() {
        return task(1);
    }

    public ResponseActiveTask.TaskActive getTask2() {
        return task(6);
    }

    public ResponseActiveTask.TaskActive getTask3() {
        return task(2);
    }

    public ResponseActiveTask.TaskActive getTask4() {
        return task(3);
    }

    public ResponseActiveTask.TaskActive getTask5() {
        return task(7);
    }

    public ResponseActiveTask.TaskActive getTask6() {
        return task(4);
    }

    public ResponseActiveTask.TaskActive getTask7() {
        return task(8);
    }

    public ResponseActiveTask.TaskActive getTask8() {
        return task(5);
    }

    public String getCoins() {
        // Read from AppSettings on every call, so a notifyChange shows the current value.
        return String.valueOf(AppSettings.points.get());
    }

    public String getActiveText() {
        return activeText;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
        notifyPropertyChanged(95);
    }

    public String getTodayActiveText() {
        return todayActiveText;
    }

    public void setTodayActiveText(String todayActiveText) {
        this.todayActiveText = todayActiveText;
        notifyPropertyChanged(96);
    }

    /** Opens the hint of the n-th task; its go button routes by the task's title. */
    public void onTaskClick(int n) {
        ResponseActiveTask.TaskActive task = task(n);
        // A tap before the list arrives, or on a position past its end, does nothing.
        if (task != null) {
            new HintDialog(task.tips, task.title).show();
        }
    }

    public void onActionClick() {
        // The rules text is read from AppSettings at click time.
        new RuleDialog().setTitle("活动规则").setContent(AppSettings.rule.get()).setButtonText("我知道了").show();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the auto-scroll that every successful load starts.
        binding.tvExchangelist.stopAutoScroll();
    }
}
