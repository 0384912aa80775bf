/*
 * Category entry with cate_id, name and image_url; it implements Serializable, so it can be put
 * into a Bundle or Intent extra.
 */
package neso.appstore.net.response;

import java.io.Serializable;

public class ResponseCate implements Serializable {
    public String cate_id;
    public String name;
    public String image_url;
}
