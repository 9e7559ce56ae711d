// Stand-in for the Dropbox SDK's upload output stream (library code under an invented name): passes the body on to the connection's stream.
package streams;

public class UploadOutputStream extends java.io.OutputStream {
    public Object delegate;

    @Override
    public void write(int b) throws java.io.IOException {
        ((java.io.OutputStream) delegate).write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws java.io.IOException {
        ((java.io.OutputStream) delegate).write(b, off, len);
    }

    @Override
    public void close() throws java.io.IOException {
        ((java.io.OutputStream) delegate).close();
    }
}
