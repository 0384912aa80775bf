/*
 * Loads the user's withdrawal history and exposes it as an observable list of row view models for
 * a bound list. The constructor sends a signed request at once. When the result is "1", the
 * response list replaces the rows, each record mapped to a date, an amount and a status string.
 * Any other result leaves the list as it was.
 */
package neso.appstore.withdraw;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.zsmc.answergold.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseWithDrawList;
import neso.appstore.util.DateUtil;
import neso.appstore.util.Md5Util;

public class WithDrawRecordViewModel extends BaseViewModel {
    /**
     * Observable, so the bound list updates on each clear and add.
     */
    public final ObservableList<ItemWithDrawRecordViewModel> records = new ObservableArrayList<>();

    public final ItemBinding<ItemWithDrawRecordViewModel> itemBinding = ItemBinding.of(32, R.layout.withdraw_record_item);

    public WithDrawRecordViewModel() {
        // subscribe() starts the request; the rows are filled as a side effect in doOnNext.
        requestRecords().subscribe();
    }

    private void fillRecords(List<ResponseWithDrawList.WithDrawRecord> list) {
        // Cleared first, so a repeat load replaces the rows rather than appending to them.
        records.clear();
        for (ResponseWithDrawList.WithDrawRecord record : list) {
            records.add(createItem(record));
        }

    }

    private ItemWithDrawRecordViewModel createItem(ResponseWithDrawList.WithDrawRecord record) {
        ItemWithDrawRecordViewModel item = new ItemWithDrawRecordViewModel();
        // add_time is in seconds. The long literal makes the product a long, so 1,600,000,000 s
        // becomes 1,600,000,000,000 ms without int overflow.
        String date = DateUtil.getDateString("yyyy-MM-dd HH:mm", record.add_time  * 1000l);
        item.setDate(date);
        item.setAmountText("提现:" + record.num);
        // Concatenating with "" turns a null status into the text "null" instead of passing null
        // to the setter.
        item.setStatus(record.status_name + "");

        return item;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    private Completable requestRecords() {
        RequestGetUserDatiInfo request = new RequestGetUserDatiInfo();

        // Only these two fields go into the signature.
        Map<String, String> map = new HashMap<String, String>();
        map.put("session_id", request.session_id);
        map.put("time", request.time);

        // sign the parameters with the shared key
        String signDesc = Md5Util.createLinkString(map) + "&key=SIGN_KEY_PLACEHOLDER";
        // The sign is the MD5 of the joined parameters plus the key suffix. It joins the map only
        // after hashing, so it is sent but is not part of its own input.
        request.sign = Md5Util.getMD5(signDesc);
        map.put("sign", request.sign);

        return ApiRequests.requestResponse(request, "index/money/withdrawList/", map)
                .doOnNext(res -> {
                    if ("1".equals(res.result)) {
                        ResponseWithDrawList rec = res.getObject(ResponseWithDrawList.class);
                        fillRecords(rec.list);
                    }
                }).ignoreElements();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getInstance().unregister(this);

    }
}
