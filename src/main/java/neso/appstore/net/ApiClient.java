/*
 * Builds Retrofit services against one base URL, posts form parameters, and downloads files with
 * resume and progress reports. Each create call builds a new OkHttpClient from this object's
 * fields (cache, timeouts, socket factory, headers) and a Retrofit bound to it. Setters therefore
 * affect only services created afterwards, apart from header values, which the interceptor reads
 * at request time. post turns common network failures into a body holding a localized message.
 * download copies the body into a file with RandomAccessFile and emits one shared DownloadProgress
 * after each chunk.
 */
package neso.appstore.net;

import com.zsmc.answergold.R;

import debug.log.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;

import neso.appstore.AppStore;
import neso.appstore.FileCache;
import neso.appstore.Preference;
import neso.appstore.util.FormatUtil;
import neso.appstore.util.GsonUtil;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * These localized texts are loaded once, when the class loads, so the app context must exist
     * before ApiClient is first touched. post returns them as bodies, and callers detect them by
     * comparing strings.
     */
    public static String unknownHostMessage = AppStore.getAppContext().getString(R.string.unknown_host_exception);
    public static String protocolExceptionMessage = AppStore.getAppContext().getString(R.string.protocol_exception);
    public static String connectExceptionMessage = AppStore.getAppContext().getString(R.string.connect_exception);
    public static String timeoutExceptionMessage = AppStore.getAppContext().getString(R.string.timeout_exception);
    public static String sslExceptionMessage = AppStore.getAppContext().getString(R.string.sll_exception);
    public static String httpExceptionMessage = AppStore.getAppContext().getString(R.string.http_exception);

    /**
     * Media type of the error bodies that post builds itself.
     */
    private String contentType = "application/json;charset=utf8";
    private HeaderInterceptor headerInterceptor;
    /**
     * Both timeouts are in seconds and go into every client that createOkHttpBuilder builds.
     */
    private int connectTimeout = 15;
    private int readTimeout = 15;
    private String baseUrl;
    private OkHttpClient.Builder okHttpBuilder;
    private OkHttpClient okHttpClient;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    private SSLSocketFactory sslSocketFactory;
    private File cacheDir;
    /**
     * 10 MiB limit for the OkHttp disk cache, which is used only when a cache directory is set.
     */
    private long cacheSize = 10 * 1024 * 1024;

    /**
     * Running downloads, keyed by their start time. The copy loop stops as soon as its entry is
     * missing or disposed.
     */
    private Map<Long, Disposable> disposables = new HashMap<>();

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // The map starts empty and is shared with the interceptor; addHeader fills it.
        headerInterceptor = new HeaderInterceptor(new HashMap<>());
    }

    /**
     * The interceptor is attached only if headers exist when the builder is made. A header added
     * to an empty map after that never reaches the client built from it.
     */
    private OkHttpClient.Builder createOkHttpBuilder() {
        okHttpBuilder = new OkHttpClient.Builder();
        if (cacheDir != null) {
            if (!cacheDir.exists()) {
                // Missing parent folders are created too, before the directory is handed to the
                // OkHttp cache.
                cacheDir.mkdirs();
            }
            okHttpBuilder.cache(new Cache(cacheDir, cacheSize));
        }
        okHttpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        if (null != sslSocketFactory) {
            okHttpBuilder.sslSocketFactory(sslSocketFactory);
        }
        if (headerInterceptor != null && !headerInterceptor.getHeaders().isEmpty()) {
            Logger.debug("[header]" + GsonUtil.toJson(headerInterceptor.getHeaders()));
            okHttpBuilder.addInterceptor(headerInterceptor);
        }
        // Keeps at most 5 idle connections and evicts each one after 10 idle seconds.
        okHttpBuilder.connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS));
        return okHttpBuilder;
    }

    private Retrofit.Builder createRetrofitBuilder() {
        retrofitBuilder = new Retrofit.Builder();
        // Gson decodes typed bodies, and the RxJava2 adapter lets service methods return
        // Observable, as ApiService does.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.baseUrl(baseUrl);
        return retrofitBuilder;
    }

    /**
     * Writes into the interceptor's live map, so repeating a name replaces its earlier value.
     * Returns this for chaining.
     */
    public ApiClient addHeader(String name, String value) {
        headerInterceptor.getHeaders().put(name, value);
        return this;
    }

    /**
     * Uses builders derived from this client's own fields.
     */
    public <T> T create(Class<T> service) {
        return createService(null, null, service);
    }

    /**
     * A builder passed in is used as is, without this client's cache, timeouts or headers. Either
     * way the client and Retrofit are built again on every call and replace the ones stored in the
     * fields.
     */
    public <T> T createService(OkHttpClient.Builder okHttpBuilder,
                               Retrofit.Builder retrofitBuilder,
                               Class<T> service) {
        if (null != okHttpBuilder) {
            this.okHttpBuilder = okHttpBuilder;
        } else {
            this.okHttpBuilder = createOkHttpBuilder();
        }

        if (null != retrofitBuilder) {
            this.retrofitBuilder = retrofitBuilder;
        } else {
            this.retrofitBuilder = createRetrofitBuilder();
        }

        okHttpClient = this.okHttpBuilder.build();
        this.retrofitBuilder.client(okHttpClient);
        retrofit = this.retrofitBuilder.build();
        return retrofit.create(service);
    }

    /**
     * With reset false an existing file is kept. If its size equals the length remembered for this
     * URL, a single 100% event is emitted and no request is made. Otherwise a file of more than
     * one byte is resumed with a range header. The remembered length is stored under the full URL.
     */
    public Observable<DownloadProgress> download(String path, File saveFile, boolean reset) {

        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setUrl(baseUrl + path);
        downloadProgress.setFilePath(saveFile.getAbsolutePath());
        // The default is -1, which no file length can equal, so a URL with no stored length always
        // goes to the network.
        Preference<Long> contentLengthCache = FileCache.longPreference(baseUrl + path, -1L);

        if (reset) {
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } else if (saveFile.exists()) {
            // For example, a 5000-byte file with 5000 stored emits completed 5000, total 5000,
            // progress 100, then completes.
            if (saveFile.length() == contentLengthCache.get()) {
                downloadProgress.setCompletedBytes(saveFile.length());
                downloadProgress.setTotalBytes(contentLengthCache.get());
                downloadProgress.setProgress(100d);
                return Observable.create(emitter -> {
                    emitter.onNext(downloadProgress);
                    emitter.onComplete();
                });
            } else if (saveFile.length() > 1) {
                // Resume from one byte before the end of the partial file
                String range = "bytes=" + (saveFile.length() - 1) + "-";
                Logger.debug("[range]" + range);
                // This must come before create below, since the client picks up headers only when
                // it is built. It is dropped once this request is answered, so later calls on this
                // client go without it.
                addHeader("range", range);
            }
        }

        // Identifies this download in disposables; the copy loop reads it to notice cancellation.
        long token = System.currentTimeMillis();
        return create(ApiService.class)
                .getContent(path)
                .doFinally(() -> headerInterceptor.getHeaders().remove("range"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The entry is registered before any bytes are read, so the loop condition
                    // finds it. Creating the file and its parent folders here gives a fresh
                    // download a length of 0.
                    disposables.put(token, disposable);
                    Logger.debug("[host]" + getBaseUrl());
                    Logger.debug("[url]" + path);
                    Logger.debug("[saveFile]" + saveFile.getAbsolutePath());
                    if(!saveFile.exists()){
                        if(!saveFile.getParentFile().exists()){
                            saveFile.getParentFile().mkdirs();
                        }
                        saveFile.createNewFile();
                    }
                }).flatMap(responseBody ->
                        Observable.create(emitter -> {

                            // When the server honours the range, this counts only the bytes after
                            // the resume point.
                            long contentLength = responseBody.contentLength();

                            // Only the first length seen for a URL is stored; later responses do
                            // not overwrite it.
                            if(contentLengthCache.get() == -1){
                                contentLengthCache.set(responseBody.contentLength());
                            }

                            Logger.debug("[contentLength]" + contentLength);

                            // Resuming one byte back rewrites the last byte on disk: 1001 bytes
                            // give a seek position and a starting count of 1000.
                            if (saveFile.length() > 1) {
                                downloadProgress.setCompletedBytes(saveFile.length() - 1);
                            } else {
                                downloadProgress.setCompletedBytes(0);
                            }
                            Logger.debug("[saveFileLength]" + downloadProgress.getCompletedBytes());

                            // For example, 1001 bytes on disk (resumed at byte 1000) and a 4000-byte
                            // body give a total of 5000.
                            downloadProgress.setTotalBytes(contentLength + downloadProgress.getCompletedBytes());

                            InputStream inputStream = responseBody.byteStream();

                            RandomAccessFile randomAccessFile = new RandomAccessFile(saveFile, "rw");
                            randomAccessFile.seek(downloadProgress.getCompletedBytes());
                            byte[] bytes = new byte[4096];
                            int readSize = 0;

                            try {
                                // Reads until the stream ends or this token's subscription is gone
                                // or disposed. Disposing therefore stops copying after the current
                                // chunk.
                                while ((disposables.get(token) != null && !disposables.get(token).isDisposed()) && (readSize = inputStream.read(bytes)) != -1) {
                                    randomAccessFile.write(bytes, 0, readSize);
                                    // Syncing after each 4096-byte chunk keeps the on-disk length
                                    // accurate for a later resume, at the cost of one sync per
                                    // chunk.
                                    randomAccessFile.getFD().sync();
                                    downloadProgress.setCompletedBytes(downloadProgress.getCompletedBytes() + readSize);
                                    // For example, 2000 of 5000 bytes gives 40.0. The same
                                    // DownloadProgress instance is emitted every time, so a
                                    // consumer holding it sees later values.
                                    downloadProgress.setProgress(FormatUtil.roundUp((double)downloadProgress.getCompletedBytes() / downloadProgress.getTotalBytes() * 100));
                                    emitter.onNext(downloadProgress);

                                    // Removes the entry once it is disposed; the next loop check
                                    // then finds null and ends the loop.
                                    if (disposables.get(token) != null && disposables.get(token).isDisposed()) {
                                        disposables.remove(token);
                                    }
                                }

                                inputStream.close();
                                Logger.debug("inputStream close");

                                randomAccessFile.close();
                                Logger.debug("fileChannel close");

                                // Also reached after cancellation, when the disposed emitter
                                // ignores the call.
                                emitter.onComplete();
                            } catch (InterruptedIOException exception) {
                                Logger.debug("interrupted");
                                inputStream.close();
                                Logger.debug("inputStream close");

                                randomAccessFile.close();
                                Logger.debug("fileChannel close");

                                // SocketTimeoutException extends InterruptedIOException, so a read
                                // timeout lands here and is reported as an error. Other
                                // interruptions end the stream quietly.
                                if(exception instanceof SocketTimeoutException){
                                    Logger.debug("socket timeout");
                                    emitter.onError(exception);
                                }else {
                                    emitter.onComplete();
                                }
                            } catch (IOException exception) {
                                // Any other I/O error closes both streams and reaches subscribers
                                // as onError through Observable.create.
                                inputStream.close();
                                randomAccessFile.close();
                                throw exception;
                            }
                        }));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Posts params form-encoded to a path relative to the base URL and emits the body as a string.
     * The failures checked below become a normal emission holding a localized message instead of
     * an error. Any other error still propagates.
     */
    public Observable<String> post(String path, Map<String, String> params) {
        return create(ApiService.class).postWithParams(path, params).doOnSubscribe(disposable -> {
            Logger.debug("[host]" + baseUrl);
            Logger.debug("[url]" + path);
            Logger.debug("[params]" + GsonUtil.toJson(params));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).onErrorResumeNext(throwable -> {
            Logger.debug("[errorType]" + throwable.getClass().getName());
            Logger.debug("[errorMsg]" + throwable.getMessage());
            if (throwable instanceof UnknownHostException) {
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), unknownHostMessage));
            } else if (throwable instanceof ProtocolException) {
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), protocolExceptionMessage));
            } else if (throwable instanceof ConnectException) {
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), connectExceptionMessage));
            } else if (throwable instanceof SocketTimeoutException) {
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), timeoutExceptionMessage));
            } else if (throwable instanceof SSLHandshakeException) {
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), sslExceptionMessage));
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // The status code is appended in brackets, so a 404 yields the HTTP message
                // followed by [404]. That is why callers match this text by prefix.
                return Observable.just(ResponseBody.create(MediaType.parse(contentType), httpExceptionMessage + "[" + httpException.code() + "]"));
            }
            return Observable.error(throwable);
        }).map(responseBody -> {
            // string() reads the whole body into memory and closes it.
            String response = responseBody.string();
            Logger.debug("[response]" + response);
            return response;
        });
    }

    /**
     * Takes effect only for services created after this call.
     */
    public ApiClient setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }
}
