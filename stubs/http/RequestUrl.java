// Stand-in for OkHttp's HttpUrl under an invented name: hands on to okhttp3.HttpUrl.
package http;

public final class RequestUrl {
    public final okhttp3.HttpUrl url;

    public RequestUrl(String url) {
        this.url = okhttp3.HttpUrl.get(url);
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
