/*
 * Points every instance at one shared HTTP cache directory inside the app cache, so responses
 * outlive the short-lived clients.
 */
package neso.appstore.net;

import java.io.File;

import neso.appstore.AppStore;
import neso.appstore.util.FileUtil;

public class CachedApiClient extends ApiClient {

    public static File httpCacheDir = new File(FileUtil.getAppCache(AppStore.getAppContext()) + "//http//cache");

    public CachedApiClient(String baseUrl) {
        super(baseUrl);
        setCacheDir(httpCacheDir);
    }
}
