/*
 * An OutputStream that drops every byte written to it, while keeping the VirtualFile it belongs
 * to.
 */
package app.isapi;

import java.io.OutputStream;

/**
 * Fake writing data.
 */
public final class NullOutputStream extends OutputStream {

    public final VirtualFile target;

    public NullOutputStream(VirtualFile target) {
        this.target = target;
    }

    @Override
    public void write(int b) {
    }
}
