/*
 * Loads the first page of categories as soon as it is created and exposes them as an observable
 * list of item view models that the bound adapter renders with the cate_item layout. The request
 * is signed like the other screens, and each successful response replaces the list contents.
 */
package neso.appstore.main;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.zsmc.answergold.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.log.Logger;
import io.reactivex.Completable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.request.RequestGetUserDatiInfo;
import neso.appstore.net.response.ResponseCate;
import neso.appstore.util.Md5Util;

public class CateListViewModel extends BaseViewModel {

    public final ObservableList<ItemCateViewModel> items = new ObservableArrayList<>();
    /**
     * Pairs a binding variable id with the row layout, so each row receives its ItemCateViewModel
     * through that variable.
     */
    public final ItemBinding<ItemCateViewModel> itemBinding = ItemBinding.of(32, R.layout.cate_item);


    public CateListViewModel() {
        Logger.info("CateListViewModel");
        loadCateList();
    }

    /**
     * Clears before refilling so a reload replaces the rows rather than appending them; an empty
     * data list leaves the screen empty.
     */
    private void refreshItems(List<ResponseCate> data){
        items.clear();
        for (ResponseCate responseCate : data) {
            items.add(createItemViewModel(responseCate));
        }
    }

    private ItemCateViewModel createItemViewModel(ResponseCate responseCate) {
        return new ItemCateViewModel(responseCate);
    }

    /**
     * Signs only page, pageSize and time for page 1 with ten per page; a result other than "1"
     * leaves the current items untouched.
     */
    private Completable requestCateList(){
        Request request = new RequestGetUserDatiInfo();
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "10");
        params.put("time", request.time);
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY");
        request.sign = sign;
        params.put("sign", sign);
        return ApiRequests.requestCateList(request, "dati/index/getCateList/", params)
                .doOnNext(response -> {
                        if("1".equals(response.result)){
                            refreshItems(response.data);
                        }
                }).ignoreElements();
    }

    public void loadCateList(){
        requestCateList().subscribe();
    }

    @Override
    public void onNetworkChanged(boolean connected) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }
}
