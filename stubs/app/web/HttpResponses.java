// Stand-in for a NanoHTTPD internal type under an invented name: plainest compiling form.
package app.web;

public class HttpResponses {
    public Object LOGGER;
}
