/*
 * A SegmentRecorder that writes frames straight into a raw H.265 file and keeps a text index
 * beside it. The index maps each key frame's time to its byte position in the data file.
 */
package app.media2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Records H.265 as a raw Annex-B .h265 file, beside an .idx index with a line
 * "timeUs offset" for each key frame, for seeking.
 */
public final class H265IndexedRecorder extends SegmentRecorder {
    public OutputStream out;
    public PrintWriter index;
    /**
     * The number of bytes written to the data file so far; it is the position of the next frame.
     */
    public long offset;

    public H265IndexedRecorder(File folder) {
        super(folder);
    }

    @Override
    public String extension() {
        return "h265";
    }

    @Override
    public void open(File file) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(file));
        // The index file has the same name with ".h265" replaced by ".idx", in the same folder.
        index = new PrintWriter(new FileOutputStream(new File(file.getParentFile(), file.getName().replace(".h265", ".idx"))));
        offset = 0;
        // The parameter sets lead the file and count toward the offset; with a 20-byte SPS and an
        // 8-byte PPS, the first key frame is indexed as "0 28".
        for (byte[] parameterSet : new byte[][] {sps, pps}) {
            if (parameterSet != null) {
                byte[] nal = H264Recorder.withStartCode(parameterSet);
                out.write(nal);
                offset += nal.length;
            }
        }
    }

    @Override
    public void writeSample(byte[] data, long timeUs, boolean keyFrame) throws IOException {
        // The index line is written before the frame, so it holds the frame's starting offset.
        if (keyFrame) {
            index.println(timeUs + " " + offset);
        }
        out.write(data);
        offset += data.length;
    }

    @Override
    public void close() throws IOException {
        // The index is closed first, then the data stream, which flushes its buffer.
        index.close();
        out.close();
    }
}
