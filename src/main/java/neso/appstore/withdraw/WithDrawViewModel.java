/*
 * Drives the withdraw page. It fetches the withdraw config and exposes the balance, the rule text,
 * up to six amount-option labels and the daily tier rows, and it also handles submit, navigation
 * and the support contact. The constructor requests the config at once, and again on each
 * RefreshEvent from the EventBus until onCleared unregisters it. A successful response replaces
 * the conf list and the day rows. onSubmit then maps the checked option on the shared binding to a
 * conf by position and opens the apply dialog; the same binding is passed to every day row.
 */
package neso.appstore.withdraw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.net.Uri;

import com.zsmc.answergold.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.WithdrawBinding;
import neso.appstore.exchange.ExchangeActivity;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseGetQqGroup;
import neso.appstore.net.response.ResponseWithDraw;
import neso.appstore.net.response.ResponseWithDraw.WithdrawConf;
import neso.appstore.ui.dialog.WithDrawApplyDialog;
import neso.appstore.util.Md5Util;
import neso.appstore.util.ToastUtil;

import debug.log.Logger;

public class WithDrawViewModel extends BaseViewModel {
    /**
     * Replaced wholesale by setWithdrawConfs, so the indexes used in onSubmit always refer to the
     * latest response; it is empty until the first load.
     */
    public List<WithdrawConf> withdrawConfs = new ArrayList<>();
    public final ObservableList<ItemDayWithdrawViewModel> dayItems = new ObservableArrayList<>();

    public final ItemBinding<ItemDayWithdrawViewModel> dayItemBinding = ItemBinding.of(32, R.layout.day_withdraw_item);

    private String moneyText;
    private String rule;
    private String firstConfName;
    private String secondConfName;
    private String thirdConfName;
    private String fourthConfName;
    private String fifthConfName;
    private String sixthConfName;
    private WithdrawBinding binding;
    /**
     * Used only inside onSubmit, which resets it to null on each call.
     */
    private WithdrawConf selectedConf;

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public WithDrawViewModel(WithdrawBinding binding) {
        this.binding = binding;
        // Fires during construction, so the page fills without any user action.
        requestWithdrawConfig().subscribe();

        // Every RefreshEvent reloads the whole config; the subscription lasts until onCleared
        // unregisters this object.
        EventBus.getInstance().subscribe(this, true, RefreshEvent.class, evt -> {
            requestWithdrawConfig().subscribe();
        });
    }

    private Completable requestWithdrawConfig() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();

        // Signed like the record request: the two fields are joined, the key suffix is appended
        // and the MD5 becomes the sign, which is then added to the map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);

        // sign the parameters with the shared key
        String signDesc = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(signDesc);
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/money/withdraw/", map)
                .doOnNext(res -> {
                    // Any result other than "1" leaves every field as it was.
                    if ("1".equals(res.result)) {
                        ResponseWithDraw rec = res.getObject(ResponseWithDraw.class);
                        // The conf list is replaced before the rows and labels, and each setter
                        // notifies the layout itself.
                        setWithdrawConfs(rec.withdrawConf);
                        setDayItems(rec.dayWithdrawConf);

                        setMoneyText(rec.user_money);
                        setRule(rec.rule);
                    }
                }).ignoreElements();
    }

    private ItemDayWithdrawViewModel createDayItem(ResponseWithDraw.DayWithdrawConf dayConf) {
        // Each row gets the page binding, so its withdraw click reads the same inputs as this
        // form.
        return new ItemDayWithdrawViewModel(dayConf, binding);
    }

    public void setDayItems(List<ResponseWithDraw.DayWithdrawConf> dayConfs) {
        // Cleared first, so a refresh replaces the rows instead of adding to them.
        dayItems.clear();
        for (ResponseWithDraw.DayWithdrawConf dayConf : dayConfs) {
            dayItems.add(createDayItem(dayConf));
        }
    }

    private Completable requestQqGroup() {
        // Only action and time are signed here; unlike the config request, there is no session_id.
        Request request = new RequestGetUserDatiInfo();

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "getQqGroup");
        map.put("time", request.time);

        String signDesc = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        request.sign = Md5Util.getMD5(signDesc);
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/api/index/", map)
                .doOnNext(res -> {
                    if ("1".equals(res.result)) {
                        ResponseGetQqGroup rec = res.getObject(ResponseGetQqGroup.class);
                        // If the messaging app is installed, opens a chat through its URL scheme;
                        // otherwise the toast shows the number so the user can add it by hand.
                        if (isQqInstalled(AppStore.getAppContext())){
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + rec.qq;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppStore.getAppContext().startActivity(intent);
                        }else {
                            ToastUtil.showShort(AppStore.getAppContext(),"您未安装QQ，请安装后联系QQ:" + rec.qq);
                        }
                    }
                }).ignoreElements();
    }

    /**
     * Scans every installed package for an exact package-name match; returns false when the list
     * is null or nothing matches.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null){
            for (int i = 0;i < packages.size();i++){
                PackageInfo info = packages.get(i);
                if (info.packageName.equals("com.tencent.mobileqq")){
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    public void setMoneyText(String moneyText) {
        // Stores a label, a newline and then the value, so getMoneyText never returns the bare
        // amount.
        this.moneyText = "当前金额\n" + moneyText;
        notifyPropertyChanged(38);
    }

    public void setRule(String rule) {
        this.rule = rule;
        notifyPropertyChanged(58);
    }

    public void setFirstConfName(String firstConfName) {
        this.firstConfName = firstConfName;
        notifyPropertyChanged(85);
    }

    public void setSecondConfName(String secondConfName) {
        this.secondConfName = secondConfName;
        notifyPropertyChanged(86);
    }

    public void setThirdConfName(String thirdConfName) {
        this.thirdConfName = thirdConfName;
        notifyPropertyChanged(87);
    }

    public void setFourthConfName(String fourthConfName) {
        this.fourthConfName = fourthConfName;
        notifyPropertyChanged(88);
    }

    public void setFifthConfName(String fifthConfName) {
        this.fifthConfName = fifthConfName;
        notifyPropertyChanged(89);
    }

    public void setSixthConfName(String sixthConfName) {
        this.sixthConfName = sixthConfName;
        notifyPropertyChanged(90);
    }

    public void setWithdrawConfs(List<WithdrawConf> withdrawConfs) {
        this.withdrawConfs = withdrawConfs;
        // The first three confs are read without a size check, so the list must hold at least
        // three. Labels four to six are set only when their conf exists; otherwise they are left
        // untouched.
        setFirstConfName(withdrawConfs.get(0).name);
        setSecondConfName(withdrawConfs.get(1).name);
        setThirdConfName(withdrawConfs.get(2).name);
        if (withdrawConfs.size() >= 4) {
            setFourthConfName(withdrawConfs.get(3).name);
        }
        if (withdrawConfs.size() >= 5) {
            setFifthConfName(withdrawConfs.get(4).name);
        }
        if (withdrawConfs.size() >= 6) {
            setSixthConfName(withdrawConfs.get(5).name);
        }

        // One more notification goes out after all the names are set.
        notifyPropertyChanged(98);
    }


    /**
     * Option n maps to withdrawConfs index n-1. A checked option four to six with no conf at that
     * index (its name left from an earlier response) counts as unchecked. The checks run in order,
     * so the last checked option wins, and the activity's listeners keep at most one checked.
     */
    public void onSubmit() {
        // Reads the inputs through the binding the activity handed in.
        String account = binding.accountInput.getText().toString();
        String name = binding.nameInput.getText().toString();
        // The inputs are checked before the option, so an empty field shows its own toast even
        // when no amount is picked.
        if (!"".equals(account) && !"".equals(name)) {
            AppSettings.zfbAccount.set(account);
            AppSettings.zfbName.set(name);

            // Reset on each call, so a selection from an earlier submit cannot carry over.
            selectedConf = null;
            // Options one to three index without a size check, so they rely on the config having
            // loaded with at least three entries.
            if (binding.firstOption.isChecked()) {
                selectedConf = withdrawConfs.get(0);
            }
            if (binding.secondOption.isChecked()) {
                selectedConf = withdrawConfs.get(1);
            }
            if (binding.thirdOption.isChecked()) {
                selectedConf = withdrawConfs.get(2);
            }
            if (binding.fourthOption.isChecked() && withdrawConfs.size() >= 4) {
                selectedConf = withdrawConfs.get(3);
            }
            if (binding.fifthOption.isChecked() && withdrawConfs.size() >= 5) {
                selectedConf = withdrawConfs.get(4);
            }
            if (binding.sixthOption.isChecked() && withdrawConfs.size() >= 6) {
                selectedConf = withdrawConfs.get(5);

            }
            // Reached when no option is checked, or when only an option from four to six is
            // checked and it has no matching conf.
            if (selectedConf == null) {
                ToastUtil.showShort(AppStore.getAppContext(), "请选择提现金额");
                return;
            }

            // Unlike the day rows, no video-count check applies here; the dialog gets the chosen
            // conf together with the typed account and name.
            WithDrawApplyDialog dialog = new WithDrawApplyDialog(selectedConf,account,name);
            dialog.show();
        } else {
            ToastUtil.showShort(AppStore.getAppContext(), "请输入支付宝姓名和帐号");
        }
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getRule() {
        return rule;
    }

    public String getFirstConfName() {
        return firstConfName;
    }

    public String getSecondConfName() {
        return secondConfName;
    }

    public String getThirdConfName() {
        return thirdConfName;
    }

    public String getFourthConfName() {
        return fourthConfName;
    }

    public String getFifthConfName() {
        return fifthConfName;
    }

    public String getSixthConfName() {
        return sixthConfName;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the RefreshEvent subscription made in the constructor, so the config stops
        // reloading for this object.
        EventBus.getInstance().unregister(this);
        Logger.debug(":onCleared");
    }

    public List<WithdrawConf> getWithdrawConfs() {
        return withdrawConfs;
    }

    public void openExchange() {
        // NEW_TASK is needed because this starts an activity from the application context.
        Intent intent = new Intent(AppStore.getAppContext(), ExchangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    public void openWithdrawRecord() {
        // Same as openExchange: NEW_TASK because the start comes from the application context.
        Intent intent = new Intent(AppStore.getAppContext(), WithDrawRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    // fetches the support QQ number and opens a chat with it
    public void contactQq() {
        // Starts the request; the chat or the toast happens in its doOnNext, and only when the
        // result is "1".
        requestQqGroup().subscribe();
    }
}
