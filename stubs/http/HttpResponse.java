// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package http;

public class HttpResponse {
    public int statusCode;
    public Object body;
}
