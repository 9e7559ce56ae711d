// Stand-in for the Dropbox SDK internals under an invented name; no app job runs them: plainest compiling form.
package streams;

public class UploadOutputStream extends java.io.OutputStream {
    public Object delegate;

    @Override
    public void write(int b) throws java.io.IOException {
    }
}
