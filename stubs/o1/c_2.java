// Stand-in for R8-merged library internals (CameraX capture-session/device compat wrapper below API 23, Media3 asynchronous codec adapter factory); the asynchronous adapter is not rebuilt, so the synchronous one serves.
package o1;

import java.io.IOException;

import app.camera4.CameraTaskHandler;
import app.ptz.TaskCounter;
import codec.CodecAdapter;
import codec.CodecAdapterFactory;

public class c_2 implements CodecAdapterFactory {
    public final Object first;
    public final Object second;
    // As the RTSP message listener: the RTSP client.
    public Object c;

    public c_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public CodecAdapter createCodec(CameraTaskHandler configuration) throws IOException {
        return new TaskCounter(21).createCodec(configuration);
    }

    // As the RTSP message listener: hands on the session description.
    public void L(o1.c_2 info) {
    }
}
