/*
 * Loads the user's exchange data from the exMoney endpoint and exposes it to the exchange layout:
 * up to six option names, the user's money, a coin label and a list of past records. The
 * constructor starts one load and reloads on every RefreshEvent, and onCleared unregisters that
 * listener. Each load signs session_id and time with an MD5 digest. When the result is "1", the
 * response is spread over setters that notify bound views. showExchangeDialog then opens a
 * confirmation dialog for an option picked from the loaded list.
 */
package neso.appstore.exchange;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.zsmc.answergold.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseExMoney;
import neso.appstore.net.response.ResponseExMoney.ExchangeConf;
import neso.appstore.net.response.ResponseExMoney.ExchangeMoney;
import neso.appstore.ui.dialog.ExchangeConfirmDialog;
import neso.appstore.util.DateUtil;
import neso.appstore.util.Md5Util;

public class ExchangeViewModel extends BaseViewModel {

    private String userMoney;
    private String tab1Name;
    private String tab2Name;
    private String tab3Name;
    private String tab4Name;
    private String tab5Name;
    private String tab6Name;
    /**
     * Option last passed to showExchangeDialog; it stays null until the first pick.
     */
    private ExchangeConf selectedConf;

    /**
     * Rebuilt on each successful load; recordItemBinding renders every entry with the
     * exchange_record_item layout.
     */
    public final ObservableList<ItemExchangeRecordViewModel> records = new ObservableArrayList<>();
    public final ItemBinding<ItemExchangeRecordViewModel> recordItemBinding = ItemBinding.of(32,R.layout.exchange_record_item);
    public List<ExchangeConf> exchangeConfs = new ArrayList<>();
    private String coinText;



    public ExchangeViewModel() {
        super();
        loadExchangeData().subscribe();
        // Every RefreshEvent triggers a full reload, and the registration lasts until onCleared.
        EventBus.getInstance().register(this, true, RefreshEvent.class, refreshEvent -> {
            loadExchangeData().subscribe();
        });

    }

    /**
     * Clearing first makes a reload replace the rows instead of appending to them; an empty
     * ex_list leaves no records.
     */
    private void fillRecords(List<ExchangeMoney> ex_list) {
        records.clear();
        for (ExchangeMoney money : ex_list) {
            records.add(toRecordItem(money));
        }
    }
    private ItemExchangeRecordViewModel toRecordItem(ExchangeMoney money) {
        ItemExchangeRecordViewModel vm = new ItemExchangeRecordViewModel();
        // The long literal makes the multiplication run in long arithmetic, so large add_time
        // values can't overflow int; for example, add_time 90 is passed as 90000.
        vm.setDateText(DateUtil.getDateString("yyyy-MM-dd HH:mm", money.add_time*1000L));
        // num 10 is shown as "-10".
        vm.setNumText("-"+money.num);
        return vm;
    }

    /**
     * Returns a Completable that does nothing until it is subscribed; then it makes the call and
     * applies a successful response to this view model.
     */
    private  io.reactivex.Completable loadExchangeData() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();
        Map<String, String> map = new HashMap<>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);
        // sign = MD5 of the linked parameters followed by the key
        String str = Md5Util.createLinkString(map);
        str = str + "&key=" + "YOUR_SIGN_KEY";
        request.sign = Md5Util.getMD5(str);
        map.put("sign", request.sign);
        return ApiRequests.requestResponse(request, "index/money/exMoney/", map).doOnNext(response -> {
            // Any other result leaves every field unchanged, so the previous data stays on screen.
            if ("1".equals(response.result)) {
                ResponseExMoney responseExMoney = response.getObject(ResponseExMoney.class);
                setExchangeConfs(responseExMoney.exchangeConf);
                setUserPoint(responseExMoney.user_point);
                setUserMoney(responseExMoney.user_money);
                fillRecords(responseExMoney.ex_list);
            }
        }).ignoreElements();

    }

    public void setTab2Name(String tab2Name) {
        this.tab2Name = tab2Name;
        notifyPropertyChanged(86);
    }

    public void setTab3Name(String tab3Name) {
        this.tab3Name = tab3Name;
        notifyPropertyChanged(87);
    }

    public void setTab4Name(String tab4Name) {
        this.tab4Name = tab4Name;
        notifyPropertyChanged(88);
    }

    public void setTab5Name(String tab5Name) {
        this.tab5Name = tab5Name;
        notifyPropertyChanged(89);
    }

    public void setTab6Name(String tab6Name) {
        this.tab6Name = tab6Name;
        notifyPropertyChanged(90);
    }


    /**
     * option is 1-based: option 1 picks the first entry. It must lie between 1 and the number of
     * loaded entries.
     */
    public void showExchangeDialog(int option){
        // For example, option 3 reads index 2, while 0 or a value above the list size throws
        // IndexOutOfBoundsException.
        selectedConf = exchangeConfs.get(option -1);
        ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(selectedConf);
        dialog.show();
    }

    public List<ExchangeConf> getExchangeConfs() {
        return exchangeConfs;
    }

    public String getUserMoney() {
        return userMoney;
    }




    public String getCoinText() {
        return coinText;
    }


    /**
     * The list must hold at least three entries, because the first three names are read without a
     * size check. Names four to six are set only when those entries exist, and entries past the
     * sixth get no tab. With four entries, tabs 5 and 6 keep their earlier names.
     */
    public void setExchangeConfs(List<ExchangeConf> exchangeConfs) {
        this.exchangeConfs = exchangeConfs;
        setTab1Name(exchangeConfs.get(0).name);
        setTab2Name(exchangeConfs.get(1).name);
        setTab3Name(exchangeConfs.get(2).name);
        if(exchangeConfs.size() >= 4){
            setTab4Name(exchangeConfs.get(3).name);
        }
        if(exchangeConfs.size() >= 5){
            setTab5Name(exchangeConfs.get(4).name);
        }
        if(exchangeConfs.size() >= 6){
            setTab6Name(exchangeConfs.get(5).name);
        }
        notifyPropertyChanged(26);
    }
    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
        notifyPropertyChanged(37);
    }

    public void setUserPoint(int userPoint) {
        // Builds a two-line label: the fixed text, a newline, then the points, so 250 appears on
        // its own second line.
        this.coinText = "当前金币\n"+userPoint;
        notifyPropertyChanged(46);
    }

    public void setTab1Name(String tab1Name) {
        this.tab1Name = tab1Name;
        notifyPropertyChanged(85);
    }

    public void reset() {
    }
    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with the register call in the constructor, so a cleared model no longer reloads on
        // RefreshEvent.
        EventBus.getInstance().unregister(this);
        debug.log.Logger.debug(":onCleared");

    }

    public String getTab1Name() {
        return tab1Name;
    }

    public String getTab2Name() {
        return tab2Name;
    }

    public String getTab3Name() {
        return tab3Name;
    }

    public String getTab4Name() {
        return tab4Name;
    }

    public String getTab5Name() {
        return tab5Name;
    }

    public String getTab6Name() {
        return tab6Name;
    }








}
