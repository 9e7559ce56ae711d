// Stand-in for a NanoHTTPD internal type under an invented name: plainest compiling form.
package app.web;

public class TempFile {
    public Object stream;
    public java.io.File file;
}
