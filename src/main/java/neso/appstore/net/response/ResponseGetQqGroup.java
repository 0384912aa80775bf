/*
 * Plain field holder for response data: a single qq string.
 */
package neso.appstore.net.response;

public class ResponseGetQqGroup {
    public String qq;
}
