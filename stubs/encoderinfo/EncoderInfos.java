// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package encoderinfo;

import encoder.EncoderException;
import encoder.EncoderInfo;

public final class EncoderInfos {
    public static EncoderInfo find(Object config, Object finder) throws EncoderException {
        return new EncoderInfo();
    }
}
