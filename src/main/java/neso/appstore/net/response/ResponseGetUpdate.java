/*
 * Plain field holder for update data: status, update flags, version code and name, apk URL and
 * description lines.
 */
package neso.appstore.net.response;

import java.util.List;

public class ResponseGetUpdate {
    public int status;
    public boolean version_need_update;
    public int version_need_update_android;
    public int version_code;
    public String version_name;
    public String apk_url;
    public List<String> apk_desc;
}
