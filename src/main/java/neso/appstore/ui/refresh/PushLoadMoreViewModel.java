/*
 * View model holding the text of a load-more footer. Each set notifies data-binding observers of
 * that one property only.
 */
package neso.appstore.ui.refresh;

import neso.appstore.BaseViewModel;

public class PushLoadMoreViewModel extends BaseViewModel {

    private String loadMoreText;

    public String getLoadMoreText() {
        return loadMoreText;
    }

    public void setLoadMoreText(String loadMoreText) {
        this.loadMoreText = loadMoreText;
        // data-binding property id
        notifyPropertyChanged(27);
    }

    @Override
    public void onNetworkChanged(boolean available) {

    }
}
