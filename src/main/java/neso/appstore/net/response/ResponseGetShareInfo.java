/*
 * Plain field holder for share data: page URL, title and text.
 */
package neso.appstore.net.response;

public class ResponseGetShareInfo {
    public String h5_url;
    public String title;
    public String content;
}
