/*
 * Envelope whose data is typed as a list of categories rather than raw JSON, so it needs no
 * conversion step.
 */
package neso.appstore.net.response;

import java.util.List;

/**
 * The envelope of dati/index/getCateList/, with the categories as data.
 */
public class ResponseCateList {
    public String result;
    public String message;
    public List<ResponseCate> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
