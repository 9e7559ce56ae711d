// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class ErrorSerializer {
    public Object DOWNLOAD;
}
