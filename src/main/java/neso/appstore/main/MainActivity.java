/*
 * Hosts the bottom radio-group tabs, each showing one fragment inside the content container, and
 * reacts to app-wide events. Checking a radio button runs getFragment, which creates or reuses
 * that tab's fragment, and then showFragment, which adds the fragment on first use and hides the
 * previous one, so every visited tab stays in the fragment manager. onCreate builds the binding,
 * picks the starting tab, starts the self-update check and subscribes to RewardEvent. Those events
 * switch tabs by checking radio buttons, so they run the same listener path as a tap. onDestroy
 * ends the EventBus subscription.
 */
package neso.appstore.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zsmc.answergold.R;

import debug.log.Logger;
import io.reactivex.disposables.Disposable;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseActivity;
import neso.appstore.binding2.ActivityMainBinding;
import neso.appstore.event.RefreshEvent;
import neso.appstore.event.RewardEvent;
import neso.appstore.event.TaskPageEvent;
import neso.appstore.event.EventBus;
import neso.appstore.update.UpdateHelper;
import neso.appstore.util.InstallUtil;

public class MainActivity extends BaseActivity {


    private MainViewModel viewModel;
    private ActivityMainBinding binding;
    private Fragment currentFragment;
    private CateListFragment cateListFragment;
    private TaskFragment taskFragment;
    private FreeFragment freeFragment;
    private MineFragment mineFragment;
    private Disposable disposable;


    /**
     * Each fragment is created once and cached in its field, so later visits reuse the same
     * instance and its state. The task tab also posts RefreshEvent(2) on every selection, whether
     * its fragment is cached or new. An id outside the four tabs yields null.
     */
    private Fragment getFragment(int checkId) {
        switch (checkId) {
            case R.id.rb_free:
                // The free fragment is only created while AppSettings.bizhi is 0; otherwise the
                // field keeps whatever it already held.
                if (AppSettings.bizhi.get() == 0 && freeFragment == null) {
                    freeFragment = new FreeFragment();
                }
                return freeFragment;
            case R.id.rb_task:
                if (taskFragment == null) {
                    taskFragment = new TaskFragment();
                }
                EventBus.getInstance().post(new RefreshEvent(2));
                return taskFragment;
            case R.id.rb_answer:
                if (cateListFragment == null) {
                    cateListFragment = new CateListFragment();
                }
                return cateListFragment;
            case R.id.rb_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                return mineFragment;
        }
        return null;
    }

    /**
     * init tabs and check the starting tab
     */

    private void initTabs() {
        // The listener is set before any check call, so the initial check below already runs
        // showFragment and puts the first fragment on screen.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                showFragment(getFragment(checkedId)));
        if (AppSettings.bizhi.get() == 0) {
            if (AppSettings.isFirstFree.get()) {
                // The flag is cleared before checking, so the free tab opens first only once;
                // later launches start on the answer tab.
                AppSettings.isFirstFree.set(false);
                binding.radioGroup.check(R.id.rb_free);
            } else {
                binding.radioGroup.check(R.id.rb_answer);
            }
        } else {
            binding.radioGroup.check(R.id.rb_answer);
        }

    }


    /**
     * switching fragments as needed
     *
     * @param targetFragment fragment to be switched to
     */
    private void showFragment(Fragment targetFragment) {
        // On the first call nothing is shown yet, so the target is added and becomes current.
        // Later calls add the target only if the manager does not hold it yet, then hide the old
        // fragment and show the new one in a second transaction.
        if (currentFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, targetFragment)
                    .show(targetFragment)
                    .commit();
            currentFragment = targetFragment;
        } else {
            if (currentFragment == targetFragment) {
                // Re-checking the tab already on screen returns early, so it starts no fragment
                // transaction.
                return;
            } else {
                if (!targetFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, targetFragment).commit();
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(targetFragment)
                        .commit();
                currentFragment = targetFragment;
            }
        }


    }

    /**
     * Time in milliseconds of the back press that showed the exit toast; it starts at 0, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;
    // 检查更新后安装
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult");
        AppSettings.isHome.set(false);
        // Installs the file stored at AppSettings.updatePath whatever requestCode or resultCode
        // came back, after clearing isHome.
        new InstallUtil(this, AppSettings.updatePath.get()).install();
    }

    @Override
    public void onBackPressed() {
        // Confirm to exit: click twice within 2s to exit
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // Example: a press at t=10000 stores 10000. A press at 11500 is 1500 ms later and ends
            // the app through AppStore.onTerminate, while a press at 12500 shows the toast again
            // and starts a new window.
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.confirm_to_exit_app), Toast.LENGTH_SHORT).show();
        } else {
            AppStore.getInstance().onTerminate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored from a saved state: initTabs adds the tab's fragment anew.
        super.onCreate(null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        binding.setViewModel(viewModel);
        initTabs();
        UpdateHelper.checkUpdateSelf();

        // Reset on every creation, so a task fragment built without a reward event opens on its
        // first page.
        AppSettings.taskFragmentType.set(0);
        // Type 0 opens the task tab on its second page. The setting covers a task fragment whose
        // pager is not built yet, because initPager reads it. TaskPageEvent covers one that
        // already exists. Type 1 returns to the answer tab. Type 2 opens the task tab on its first
        // page, the same two ways.
        EventBus.getInstance().subscribe(this, true, RewardEvent.class, rewardEvent -> {
            // Each case checks a radio button, which goes through the same getFragment and
            // showFragment path as a user tap; other types are ignored.
            switch (rewardEvent.type) {
                //首页跳到任务页
                case 0:
                    binding.radioGroup.check(R.id.rb_task);
                    AppSettings.taskFragmentType.set(1);
                    EventBus.getInstance().post(new TaskPageEvent(1));
                    break;
                //任务页跳到首页
                case 1:
                    binding.radioGroup.check(R.id.rb_answer);
                    break;
                case 2:
                    binding.radioGroup.check(R.id.rb_task);
                    AppSettings.taskFragmentType.set(0);
                    EventBus.getInstance().post(new TaskPageEvent(0));
                    break;
            }
        });

    }



    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Ends the RewardEvent subscription made in onCreate, so events stop reaching the
        // destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isHome becomes true when this activity pauses and false when an activity result arrives
        // before the install.
        AppSettings.isHome.set(true);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
