/*
 * Holds the display state of one daily withdrawal tier: its name, the watched and total video
 * counts, and a completion percent. All of these are derived once in the constructor from the
 * server conf. The row shares the page's WithdrawBinding, so a click on it reads the same account
 * and name inputs as the main form. A click first checks the video counts, then the inputs, and
 * only then saves the account details and opens the apply dialog for this tier.
 */
package neso.appstore.withdraw;

import java.text.DecimalFormat;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.WithdrawBinding;
import neso.appstore.net.response.ResponseWithDraw;
import neso.appstore.ui.dialog.DayWithdrawApplyDialog;
import neso.appstore.util.ToastUtil;

public class ItemDayWithdrawViewModel extends BaseViewModel {
    private String name;
    private String progressText;
    private String percent;
    private int totalVideoNum;
    private int doneVideoNum;
    private ResponseWithDraw.DayWithdrawConf dayConf;
    private WithdrawBinding binding;

    public ItemDayWithdrawViewModel(ResponseWithDraw.DayWithdrawConf dayConf, WithdrawBinding binding) {
        this.dayConf = dayConf;
        this.binding = binding;

        setName(dayConf.name);
        // Shows the raw counts, so 3 watched of 10 gives "3/10".
        setProgressText(dayConf.done_vedio_num + "/" + dayConf.total_vedio_num);
        DecimalFormat format = new DecimalFormat("#.00");
        // Multiplying by 1.0 makes the division a double, so 3/10 gives 0.3 rather than integer 0.
        // Times 100 that is 30.0, and "#.00" keeps two decimals, giving "30.00"; 1 of 3 gives
        // "33.33".
        String per = format.format(dayConf.done_vedio_num * 1.0 / dayConf.total_vedio_num * 1.0 * 100);
        setPercent(per + "%");
        // The counts are kept as ints so the click handler compares numbers rather than the
        // formatted text.
        setDoneVideoNum(dayConf.done_vedio_num);
        setTotalVideoNum(dayConf.total_vedio_num);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public void onWithdrawClicked(){
        // all videos of the day must be watched before withdrawing
        if (totalVideoNum != doneVideoNum){
           // With 10 total and 7 done, the toast asks for 3 more videos.
           ToastUtil.showShort(AppStore.getAppContext(),"您还需观看" + (totalVideoNum - doneVideoNum) + "个创意视频才可提现哦~",true);
           return;
        }

        // Reads the page-level inputs through the shared binding, so every row sees the values
        // currently typed.
        String account = binding.accountInput.getText().toString();
        String name = binding.nameInput.getText().toString();
        // Both must be non-empty; input made only of spaces still passes this check.
        if (!"".equals(account) && !"".equals(name)) {
            // Saved before the dialog opens, so WithDrawActivity prefills them the next time the
            // page opens.
            AppSettings.zfbAccount.set(account);
            AppSettings.zfbName.set(name);

            DayWithdrawApplyDialog dialog = new DayWithdrawApplyDialog(dayConf,account,name);
            dialog.show();
        } else {
            ToastUtil.showShort(AppStore.getAppContext(), "请输入支付宝姓名和帐号");
        }
    }
    public int getDoneVideoNum() {
        return doneVideoNum;
    }

    public String getName() {
        return name;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getPercent() {
        return percent;
    }

    public int getTotalVideoNum() {
        return totalVideoNum;
    }

    public void setDoneVideoNum(int doneVideoNum) {
        this.doneVideoNum = doneVideoNum;
        notifyPropertyChanged(23);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(41);
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
        notifyPropertyChanged(50);
    }

    public void setPercent(String percent) {
        this.percent = percent;
        notifyPropertyChanged(51);

    }

    public void setTotalVideoNum(int totalVideoNum) {
        this.totalVideoNum = totalVideoNum;
        notifyPropertyChanged(57);

    }
}
