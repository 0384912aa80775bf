/*
 * Backs a bonus dialog that cannot be closed for three seconds. The constructor shows the bonus
 * text and "3s", then chains three one-second timers. The first two change the countdown view to
 * "2s" and then "1s". The last one replaces the text with a close icon and sets canClose.
 * closeIfReady ignores taps until that last step has run. Each timer waits on the computation
 * scheduler and updates the view on the main thread.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;

import com.zsmc.answergold.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.DialogTaskBinding;

public class TaskDialogViewModel extends BaseViewModel {

    private String bonusText;

    private boolean canClose = false;

    private Dialog dialog;



    /**
     * The timers capture taskBinding, so it must be this dialog's own binding and must remain
     * usable for about three seconds after construction.
     */
    public TaskDialogViewModel(Dialog dialog, int bonusAmount, DialogTaskBinding taskBinding) {
        this.dialog = dialog;
        setBonusAmount(bonusAmount);
        taskBinding.countdownView.setText("3s");

        // 3s countdown, then the close icon appears and the dialog may be closed
        Completable prepareTask = scheduleTwoSeconds(taskBinding)
                .andThen(scheduleOneSecond(taskBinding))
                .andThen(scheduleCloseIcon(taskBinding));

        // Subscribing here starts the chain at once. andThen starts each timer only after the
        // previous one completes, so the updates land at about 1s, 2s and 3s.
        prepareTask.subscribe();
    }

    /**
     * Runs last in the chain. It clears the text, sets the close drawable as the background, and
     * only then allows closing.
     */
    private Completable scheduleCloseIcon(DialogTaskBinding taskBinding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    taskBinding.countdownView.setText("");
                    taskBinding.countdownView.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.ic_close_cricle));
                    setCanClose(true);
                });
    }

    private Completable scheduleOneSecond(DialogTaskBinding taskBinding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> taskBinding.countdownView.setText("1s"));
    }

    private Completable scheduleTwoSeconds(DialogTaskBinding taskBinding) {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> taskBinding.countdownView.setText("2s"));
    }

    /**
     * Before the third timer fires this does nothing, so early taps are dropped rather than
     * queued.
     */
    public void closeIfReady() {
        if (canClose) dialog.dismiss();
    }

    public String getBonusText() {
        return bonusText;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
        notifyPropertyChanged(9);
    }

    /**
     * Example: a bonusAmount of 50 produces "+50金币".
     */
    public void setBonusAmount(int bonusAmount) {
        StringBuilder bonusBuilder = new StringBuilder();
        bonusBuilder.append("+");
        bonusBuilder.append(bonusAmount);
        bonusBuilder.append("金币");
        this.bonusText = bonusBuilder.toString();
        notifyPropertyChanged(45);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
