package neso.appstore.ui.dialog;

import android.app.Dialog;

import com.zsmc.answergold.R;

import java.util.concurrent.TimeUnit;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.TaskBinding2;

public class TaskDialogViewModel extends BaseViewModel {

    private String bonusText;

    private boolean canClose = false;

    private Dialog dialog;



    public TaskDialogViewModel(Dialog dialog, int bonusAmount, TaskBinding2 taskBinding) {
        this.dialog = dialog;
        setBonusAmount(bonusAmount);
        taskBinding.countdownView.setText("3s");

        // 3s countdown, then the close icon appears and the dialog may be closed
        io.reactivex.a_2 prepareTask = scheduleTwoSeconds(taskBinding)
                .c(scheduleOneSecond(taskBinding))
                .c(scheduleCloseIcon(taskBinding));

        prepareTask.m();
    }

    private io.reactivex.a_2 scheduleCloseIcon(TaskBinding2 taskBinding) {
        return io.reactivex.a_2.r(1000L, TimeUnit.MILLISECONDS)
                .q(io.reactivex.x.a_2.c())
                .l(io.reactivex.r.b.a_2.a())
                .j(() -> {
                    taskBinding.countdownView.setText("");
                    taskBinding.countdownView.setBackground(AppStore.getAppContext().getResources().getDrawable(R.drawable.ic_close_cricle));
                    setCanClose(true);
                });
    }

    private io.reactivex.a_2 scheduleOneSecond(TaskBinding2 taskBinding) {
        return io.reactivex.a_2.r(1000L, TimeUnit.MILLISECONDS)
                .q(io.reactivex.x.a_2.c())
                .l(io.reactivex.r.b.a_2.a())
                .j(() -> taskBinding.countdownView.setText("1s"));
    }

    private io.reactivex.a_2 scheduleTwoSeconds(TaskBinding2 taskBinding) {
        return io.reactivex.a_2.r(1000L, TimeUnit.MILLISECONDS)
                .q(io.reactivex.x.a_2.c())
                .l(io.reactivex.r.b.a_2.a())
                .j(() -> taskBinding.countdownView.setText("2s"));
    }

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

    public void setBonusAmount(int bonusAmount) {
        StringBuilder settingBuilder = new StringBuilder();
        settingBuilder.append("+");
        settingBuilder.append(bonusAmount);
        settingBuilder.append("金币");
        this.bonusText = settingBuilder.toString();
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
