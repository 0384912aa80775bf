package neso.appstore.net;

import com.zsmc.answergold.R;

import d.a.a_2;

import io.reactivex.disposables.b_2;
import io.reactivex.i;
import io.reactivex.o;

import java.io.File;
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
import neso.appstore.util.FormatUtil;
import neso.appstore.util.GsonUtil;

import okhttp3.b0;
import okhttp3.c_2;
import okhttp3.d0.i.e;
import okhttp3.j;
import okhttp3.u;
import okhttp3.w;

import retrofit2.HttpException;
import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

/**
 * Sets up OkHttp and Retrofit for one base URL. Headers and the cache directory must be set before
 * create, because each create builds a new client from the current state.
 */
public class ApiClient {

    /**
     * Read once when the class loads, so the app context must exist before ApiClient is first
     * touched. ApiRequests compares response bodies against these exact strings.
     */
    public static String unknownHostMessage = AppStore.getAppContext().getString(R.string.unknown_host_exception);
    public static String protocolExceptionMessage = AppStore.getAppContext().getString(R.string.protocol_exception);
    public static String connectExceptionMessage = AppStore.getAppContext().getString(R.string.connect_exception);
    public static String timeoutExceptionMessage = AppStore.getAppContext().getString(R.string.timeout_exception);
    public static String sslExceptionMessage = AppStore.getAppContext().getString(R.string.sll_exception);
    public static String httpExceptionMessage = AppStore.getAppContext().getString(R.string.http_exception);

    private String contentType = "application/json;charset=utf8";
    private HeaderInterceptor headerInterceptor;
    private int connectTimeout = 15;
    private int readTimeout = 15;
    private String baseUrl;
    private w.b_2 okHttpBuilder;
    private w okHttpClient;
    private m.b_2 retrofitBuilder;
    private m retrofit;
    private SSLSocketFactory sslSocketFactory;
    private File cacheDir;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. It is passed along with cacheDir only when cacheDir is
     * set.
     */
    private long cacheSize = 10 * 1024 * 1024;

    /**
     * Keyed by the millisecond timestamp taken when a download starts. The read loop keeps going
     * only while its entry is present and not disposed.
     */
    private Map<Long, b_2> disposables = new HashMap<>();

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        headerInterceptor = new HeaderInterceptor(new HashMap<>());
    }

    /**
     * Creates cacheDir if it is absent. Both timeouts are 15 seconds.
     */
    private w.b_2 createOkHttpBuilder() {
        okHttpBuilder = new w.b_2();
        if (cacheDir != null) {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            okHttpBuilder.c(new c_2(cacheDir, cacheSize));
        }
        okHttpBuilder.d(connectTimeout, TimeUnit.SECONDS);
        okHttpBuilder.n(readTimeout, TimeUnit.SECONDS);
        if (null != sslSocketFactory) {
            okHttpBuilder.m(sslSocketFactory, e.i().q(sslSocketFactory));
        }
        // The header interceptor is attached only when at least one header was added.
        if (headerInterceptor != null && !headerInterceptor.getHeaders().isEmpty()) {
            a_2.a("[header]" + GsonUtil.toJson(headerInterceptor.getHeaders()));
            okHttpBuilder.a(headerInterceptor);
        }
        okHttpBuilder.e(new j(5, 10, TimeUnit.SECONDS));
        return okHttpBuilder;
    }

    private m.b_2 createRetrofitBuilder() {
        retrofitBuilder = new m.b_2();
        retrofitBuilder.b(retrofit2.p.a.a_2.d());
        retrofitBuilder.a(g.d());
        retrofitBuilder.c(baseUrl);
        return retrofitBuilder;
    }

    public ApiClient addHeader(String name, String value) {
        headerInterceptor.getHeaders().put(name, value);
        return this;
    }

    public <T> T create(Class<T> service) {
        return createService(null, null, service);
    }

    /**
     * A null builder is replaced by the default one. Both builders are stored on this instance,
     * and a new client is built on every call.
     */
    public <T> T createService(w.b_2 okHttpBuilder,
                               m.b_2 retrofitBuilder,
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

        okHttpClient = this.okHttpBuilder.b();
        this.retrofitBuilder.g(okHttpClient);
        retrofit = this.retrofitBuilder.e();
        return retrofit.d(service);
    }

    /**
     * With reset, any existing file is discarded. Otherwise, a file whose length equals the cached
     * content length is reported complete at 100% without a request. A partial file longer than 1
     * byte is resumed with a range header.
     */
    public i<DownloadProgress> download(String path, File saveFile, boolean reset) {

        DownloadProgress downloadProgress = new DownloadProgress();
        downloadProgress.setUrl(baseUrl + path);
        downloadProgress.setFilePath(saveFile.getAbsolutePath());
        // Keyed by the full URL. It holds -1 until a response first reports its length.
        b.b.a.a.e<Long> contentLengthCache = FileCache.longPreference(baseUrl + path, -1L);

        if (reset) {
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } else if (saveFile.exists()) {
            if (saveFile.length() == contentLengthCache.get()) {
                downloadProgress.setCompletedBytes(saveFile.length());
                downloadProgress.setTotalBytes(contentLengthCache.get());
                downloadProgress.setProgress(100d);
                return i.d(e -> {
                    e.onNext(downloadProgress);
                    e.onComplete();
                });
            } else if (saveFile.length() > 1) {
                // Resume from one byte before the end of the partial file
                String range = "bytes=" + (saveFile.length() - 1) + "-";
                a_2.a("[range]" + range);
                // This must come before create below, since the client picks up headers only when
                // it is built.
                addHeader("range", range);
            }
        }

        long token = System.currentTimeMillis();
        return create(ApiService.class)
                .getContent(path)
                .p(io.reactivex.x.a_2.b())
                .l(io.reactivex.x.a_2.b())
                .d(disposable -> {
                    disposables.put(token, disposable);
                    a_2.a("[host]" + getBaseUrl());
                    a_2.a("[url]" + path);
                    a_2.a("[saveFile]" + saveFile.getAbsolutePath());
                    // The parent directories and an empty file are made before the body arrives,
                    // so the file exists when it is opened for writing.
                    if(!saveFile.exists()){
                        if(!saveFile.getParentFile().exists()){
                            saveFile.getParentFile().mkdirs();
                        }
                        saveFile.createNewFile();
                    }
                }).i(responseBody ->
                        i.d(emitter -> {

                            long contentLength = responseBody.w();

                            // The length is stored only while the value is still -1, so later
                            // ranged responses never overwrite it.
                            if(contentLengthCache.get() == -1){
                                contentLengthCache.a(responseBody.w());
                            }

                            a_2.a("[contentLength]" + contentLength);

                            // This matches the range offset. With 1001 bytes on disk, writing
                            // starts at byte 1000 and rewrites the last byte.
                            if (saveFile.length() > 1) {
                                downloadProgress.setCompletedBytes(saveFile.length() - 1);
                            } else {
                                downloadProgress.setCompletedBytes(0);
                            }
                            a_2.a("[saveFileLength]" + downloadProgress.getCompletedBytes());

                            // For example, 1001 bytes on disk and a 4000-byte body give a total of
                            // 5001.
                            downloadProgress.setTotalBytes(contentLength + saveFile.length());

                            InputStream inputStream = responseBody.d();

                            RandomAccessFile randomAccessFile = new RandomAccessFile(saveFile, "rw");
                            randomAccessFile.seek(downloadProgress.getCompletedBytes());
                            byte[] bytes = new byte[4096];
                            int readSize = 0;

                            try {
                                // Reading stops at end of stream, or once the token's disposable
                                // is missing or disposed. Each chunk of up to 4096 bytes is synced
                                // to disk before progress is emitted.
                                while ((disposables.get(token) != null && !disposables.get(token).isDisposed()) && (readSize = inputStream.read(bytes)) != -1) {
                                    randomAccessFile.write(bytes, 0, readSize);
                                    randomAccessFile.getFD().sync();
                                    downloadProgress.setCompletedBytes(downloadProgress.getCompletedBytes() + readSize);
                                    // For example, 2500 of 5000 bytes is 50.
                                    downloadProgress.setProgress(FormatUtil.roundUp((double)downloadProgress.getCompletedBytes() / downloadProgress.getTotalBytes() * 100));
                                    emitter.onNext(downloadProgress);

                                    // Once disposed, the entry is dropped, and the loop test then
                                    // ends the read.
                                    if (disposables.get(token) != null && disposables.get(token).isDisposed()) {
                                        disposables.remove(token);
                                    }
                                }

                                inputStream.close();
                                a_2.a("inputStream close");

                                randomAccessFile.close();
                                a_2.a("fileChannel close");

                                emitter.onComplete();
                            } catch (InterruptedIOException exception) {
                                a_2.a("interrupted");
                                inputStream.close();
                                a_2.a("inputStream close");

                                randomAccessFile.close();
                                a_2.a("fileChannel close");

                                if(exception instanceof SocketTimeoutException){
                                    a_2.a("socket timeout");
                                    emitter.onError(exception);
                                }else {
                                    emitter.onComplete();
                                }
                            }
                        }));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Known network failures become a body holding a fixed message, so subscribers get a string
     * instead of an error. HTTP errors get the status code appended, e.g. "[500]". Any other
     * throwable is still passed on as an error.
     */
    public o<String> post(String path, Map<String, String> params) {
        return create(ApiService.class).postWithParams(path, params).d(disposable -> {
            a_2.a("[host]" + baseUrl);
            a_2.a("[url]" + path);
            a_2.a("[params]" + GsonUtil.toJson(params));
        }).p(io.reactivex.x.a_2.b()).l(io.reactivex.x.a_2.b()).m(throwable -> {
            a_2.a("[errorType]" + throwable.getClass().getName());
            a_2.a("[errorMsg]" + throwable.getMessage());
            if (throwable instanceof UnknownHostException) {
                return o.j(b0.z(u.c(contentType), unknownHostMessage));
            } else if (throwable instanceof ProtocolException) {
                return o.j(b0.z(u.c(contentType), protocolExceptionMessage));
            } else if (throwable instanceof ConnectException) {
                return o.j(b0.z(u.c(contentType), connectExceptionMessage));
            } else if (throwable instanceof SocketTimeoutException) {
                return o.j(b0.z(u.c(contentType), timeoutExceptionMessage));
            } else if (throwable instanceof SSLHandshakeException) {
                return o.j(b0.z(u.c(contentType), sslExceptionMessage));
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                return o.j(b0.z(u.c(contentType), httpExceptionMessage + "[" + httpException.code() + "]"));
            }
            return o.f(throwable);
        }).k(responseBody -> {
            String response = responseBody.c0();
            a_2.a("[response]" + response);
            return response;
        });
    }

    /**
     * This has an effect only if called before create, which reads cacheDir while building the
     * client.
     */
    public ApiClient setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }
}
