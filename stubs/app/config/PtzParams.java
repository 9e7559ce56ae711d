// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.config;

public class PtzParams {
    public Object httpRequestor;
}
