/*
 * Wraps one server category for a list row: name and image URL are read straight from it, and
 * openAnswer starts AnswerActivity with its cate_id and name as extras.
 */
package neso.appstore.main;

import android.content.Intent;

import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.answer.AnswerActivity;
import neso.appstore.net.response.ResponseCate;

/**
 * One row of the category list: its name and image, and a tap that opens the answer screen for it.
 */
public class ItemCateViewModel extends BaseViewModel {

    private ResponseCate cate;

    public ItemCateViewModel(ResponseCate cate) {
        this.cate = cate;
    }

    public String getName() {
        return cate.name;
    }

    public String getImageUrl() {
        return cate.image_url;
    }

    public void openAnswer() {
        Intent intent = new Intent(AppStore.getAppContext(), AnswerActivity.class);
        intent.putExtra("cate_id", cate.cate_id);
        intent.putExtra("name", cate.name);
        // Started from the application context, not an activity, which Android allows only with
        // the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(intent);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
    }
}
