// Stand-in for the Dropbox SDK internals under an invented name; no app job runs them: plainest compiling form.
package streams;

public class ReadFailure extends java.io.IOException {
    public ReadFailure(java.io.IOException a0) {
    }
}
