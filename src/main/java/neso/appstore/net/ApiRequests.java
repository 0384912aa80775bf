/*
 * Three static requests each post form parameters to the server URL plus a path and decode the
 * JSON answer into Response, ResponseCateList or ResponseIndexWithdrawList. Each call builds a new
 * cached ApiClient that carries the same five app headers. The localized error bodies from
 * ApiClient.post are mapped to an empty response object. When the result is not "1", the server
 * message is shown as a short toast on the main thread.
 */
package neso.appstore.net;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.net.request.Request;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseCateList;
import neso.appstore.net.response.ResponseIndexWithdrawList;
import neso.appstore.util.DeviceInfoUtil;
import neso.appstore.util.GsonUtil;
import neso.appstore.util.ToastUtil;

public class ApiRequests {

    /**
     * Sent as the Channel-Code header on every request made here.
     */
    private static String channelCode = "dtdj_xiaomi";

    public static io.reactivex.Observable<Response> requestResponse(Request request, String path, Map<String, String> params) {

        // The path is folded into the base URL, and post gets an empty relative path.
        ApiClient apiClient = new CachedApiClient(AppSettings.serverUrl.get() + path);
        apiClient.addHeader("Client-Type", "1");
        apiClient.addHeader("App-Refer", "2");
        apiClient.addHeader("App-Model", DeviceInfoUtil.getModel());
        apiClient.addHeader("App-Version", "10002");
        apiClient.addHeader("Channel-Code", channelCode);
        // retry(3) at the end resubscribes up to three more times on any error that gets past this
        // mapping, such as one post passes through. Each retry repeats the post with its headers.
        return apiClient.post("", params).map(body -> {
                    // post reports network failures as a body holding one of these texts. Matching
                    // them here yields a blank Response instead of a JSON parse failure. The HTTP
                    // text is matched by prefix because post appends the status code.
                    if (body.equals(ApiClient.unknownHostMessage)
                            || body.equals(ApiClient.protocolExceptionMessage)
                            || body.equals(ApiClient.connectExceptionMessage)
                            || body.equals(ApiClient.sslExceptionMessage)
                            || body.equals(ApiClient.timeoutExceptionMessage)
                            || body.startsWith(ApiClient.httpExceptionMessage)) {
                        return new Response();
                    }
                    return GsonUtil.toObject(body, Response.class);
                }
        ).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            // An empty message or a result of "1" shows nothing; result "0" with a message shows
            // that message.
            if (!TextUtils.isEmpty(response.getMessage()) && !response.getResult().equals("1")) {
                ToastUtil.showShort(AppStore.getAppContext(), response.getMessage());
            }
        }).retry(3);
    }

    public static io.reactivex.Observable<ResponseCateList> requestCateList(Request request, String path, Map<String, String> params) {

        // Same headers and flow as requestResponse, but decodes into ResponseCateList.
        ApiClient apiClient = new CachedApiClient(AppSettings.serverUrl.get() + path);
        apiClient.addHeader("Client-Type", "1");
        apiClient.addHeader("App-Refer", "2");
        apiClient.addHeader("App-Model", DeviceInfoUtil.getModel());
        apiClient.addHeader("App-Version", "10002");
        apiClient.addHeader("Channel-Code", channelCode);
        return apiClient.post("", params).map(body -> {
                    if (body.equals(ApiClient.unknownHostMessage)
                            || body.equals(ApiClient.protocolExceptionMessage)
                            || body.equals(ApiClient.connectExceptionMessage)
                            || body.equals(ApiClient.sslExceptionMessage)
                            || body.equals(ApiClient.timeoutExceptionMessage)
                            || body.startsWith(ApiClient.httpExceptionMessage)) {
                        // A blank object stands in for a network failure, and its fields keep
                        // their defaults.
                        return new ResponseCateList();
                    }
                    return GsonUtil.toObject(body, ResponseCateList.class);
                }
        ).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if (!TextUtils.isEmpty(response.getMessage()) && !response.getResult().equals("1")) {
                ToastUtil.showShort(AppStore.getAppContext(), response.getMessage());
            }
        }).retry(3);
    }

    public static io.reactivex.Observable<ResponseIndexWithdrawList> requestIndexWithdrawList(Request request, String path, Map<String, String> params) {
        // Same headers and flow as requestResponse, but decodes into ResponseIndexWithdrawList.
        ApiClient apiClient = new CachedApiClient(AppSettings.serverUrl.get() + path);
        apiClient.addHeader("Client-Type", "1");
        apiClient.addHeader("App-Refer", "2");
        apiClient.addHeader("App-Model", DeviceInfoUtil.getModel());
        apiClient.addHeader("App-Version", "10002");
        apiClient.addHeader("Channel-Code", channelCode);
        return apiClient.post("", params).map(body -> {
                    if (body.equals(ApiClient.unknownHostMessage)
                            || body.equals(ApiClient.protocolExceptionMessage)
                            || body.equals(ApiClient.connectExceptionMessage)
                            || body.equals(ApiClient.sslExceptionMessage)
                            || body.equals(ApiClient.timeoutExceptionMessage)
                            || body.startsWith(ApiClient.httpExceptionMessage)) {
                        return new ResponseIndexWithdrawList();
                    }
                    return GsonUtil.toObject(body, ResponseIndexWithdrawList.class);
                }
        ).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if (!TextUtils.isEmpty(response.getMessage()) && !response.getResult().equals("1")) {
                ToastUtil.showShort(AppStore.getAppContext(), response.getMessage());
            }
        }).retry(3);
    }

}
