/*
 * Request that sends only the inherited sign and time fields, with nothing else.
 */
package neso.appstore.net.request;

public class RequestAppConfig extends Request {
}
