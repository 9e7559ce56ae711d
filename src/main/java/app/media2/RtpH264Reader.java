/*
 * Turns H.264 RTP payloads (single NAL units, STAP-A/B aggregates and FU-A/B fragments) into
 * Annex-B samples. Each NAL is prefixed with a four-byte start code, written to a TrackOutput and
 * mirrored byte for byte to a SegmentRecorder. Until a format exists, NAL units only fill the
 * SPS/PPS tables and slice headers. The first SPS and PPS then build the video/avc format, unless
 * it already came from the payload format's initialization data in createTracks. Bytes from
 * several packets add up in sampleSize and are committed as one sample when the packet flagged
 * last arrives, so createTracks must run before consume.
 */
package app.media2;

import android.util.Log;
import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import assembler.NalUnitAssembler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lector de payload RTP H.264 (NAL simple, STAP-A/B, FU-A/B).
 *
 * Escribe las muestras en el {@link TrackOutput} y, una vez conocido el formato,
 * reenvía los datos, las muestras y el SPS/PPS al {@link SegmentRecorder}.
 */
public final class RtpH264Reader implements RtpPayloadReader {

    // =========================================================================
    // Campos
    // =========================================================================

    public final RtpPayloadFormat rtpSample;
    /**
     * May be null; every call into it is guarded, so the reader also works with no recorder
     * attached.
     */
    public final SegmentRecorder sampleListener;

    /**
     * Collects FU-A/FU-B fragments; a lastSequenceNumber of -1 means no fragmented NAL is in
     * progress.
     */
    public final NalUnitAssembler fragmentAssembler = new NalUnitAssembler();
    /**
     * Reusable view over one NAL inside the current packet, narrowed by wrapBuffer so parsing
     * reads only that unit without moving the packet's own position.
     */
    public final ParsableByteArray nalBuffer = new ParsableByteArray(new byte[0]);
    /**
     * View over the assembler's bytes once a fragmented NAL is complete.
     */
    public final ParsableByteArray reassembledBuffer = new ParsableByteArray(new byte[0]);
    /**
     * Parameter sets keyed by their ids; both slice headers share these tables to resolve the ids
     * named in each slice.
     */
    public final SparseArray<NalUnitUtil.SpsData> spsById = new SparseArray<>();
    public final SparseArray<NalUnitUtil.PpsData> ppsById = new SparseArray<>();
    /**
     * The two headers are swapped rather than reallocated, so previousSlice holds the slice parsed
     * just before currentSlice.
     */
    public SliceHeader previousSlice = new SliceHeader(spsById, ppsById);
    public SliceHeader currentSlice = new SliceHeader(spsById, ppsById);

    public TrackOutput output;
    /**
     * Added to every sample time; set by seek.
     */
    public long timeOffset;
    /**
     * RTP timestamp that maps to time zero; taken from the first packet flagged last after
     * creation, or after a seek that passes C.TIME_UNSET.
     */
    public long baseTimestamp = C.TIME_UNSET;
    /**
     * Bytes written to the track for the sample in progress, start codes included; zero means
     * nothing to commit.
     */
    public int sampleSize;
    public boolean hasKeyFrame;
    public boolean sliceChanged;
    public long sampleTimeUs = C.TIME_UNSET;
    /**
     * Once true, NAL units are written to the track instead of only being parsed.
     */
    public boolean formatSent;
    /**
     * First SPS and PPS seen, copied out of the packet so they stay valid after its buffer is
     * reused; later ones are not stored here.
     */
    public ParsableByteArray sps;
    public ParsableByteArray pps;
    /**
     * True once a packet flagged last has set sampleTimeUs, until the sample is committed.
     */
    public boolean timestampSet;

    /**
     * Rewound before each use so the same four bytes can be written for every NAL.
     */
    public final ParsableByteArray startCodeBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);

    // =========================================================================
    // Constructor
    // =========================================================================

    public RtpH264Reader(RtpPayloadFormat rtpSample, SegmentRecorder sampleListener) {
        // Starting capacity for the reassembly buffer.
        fragmentAssembler.data = new byte[128];
        // -1 means no fragment run has started, so a middle or end fragment is dropped until a
        // start fragment arrives.
        fragmentAssembler.lastSequenceNumber = -1;
        this.rtpSample = rtpSample;
        this.sampleListener = sampleListener;
    }

    // =========================================================================
    // RtpPayloadReader interface
    // =========================================================================

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, int trackId) {
        // Track type 2 is C.TRACK_TYPE_VIDEO.
        output = extractorOutput.track(trackId, 2);
        Format format = rtpSample.format;
        List<byte[]> initializationData = format.initializationData;
        // When the payload format already carries parameter sets, the format goes out at once and
        // NAL units are written from the first packet.
        if (initializationData != null && !initializationData.isEmpty()) {
            formatSent = true;
            output.format(format);
            notifyFormat(format);
        } else {
            formatSent = false;
        }
    }

    /**
     * Resets per-sample state only; the stored SPS/PPS, the sent format and any half-assembled
     * fragment survive a seek.
     */
    @Override
    public final void seek(long j, long timeOffset) {
        this.baseTimestamp = j;
        this.timeOffset = timeOffset;
        this.sampleSize = 0;
        this.hasKeyFrame = false;
        this.sliceChanged = false;
        this.sampleTimeUs = C.TIME_UNSET;
        this.timestampSet = false;
    }

    @Override
    public final void onReceivingFirstPacket(long j) {
        // Sin acción requerida.
    }

    /**
     * Each call handles one RTP payload. The low five bits of its first byte pick the path, and
     * isLast marks the final packet of an access unit.
     */
    @Override
    public final void consume(ParsableByteArray parsableByteArray,
                              long timestamp,
                              int sequenceNumber,
                              boolean isLast) throws ParserException {

        // The time is set before parsing so the commit at the end of this call can use it.
        // Example: base 1000 and timestamp 4000 give 3000 ticks, and 3000 × 1,000,000 / 90,000 =
        // 33,333 µs plus timeOffset; multiplying first keeps the sub-millisecond part.
        if (isLast) {
            if (baseTimestamp == C.TIME_UNSET) {
                baseTimestamp = timestamp;
            }
            // Reloj RTP de vídeo a 90 kHz → microsegundos
            sampleTimeUs = (timestamp - baseTimestamp) * 1_000_000L / 90000 + timeOffset;
            timestampSet = true;
        }

        byte[] data = parsableByteArray.getData();
        int offset = parsableByteArray.getPosition();
        // For aggregate and fragment packets this is the packetization type, not the type of the
        // carried NAL.
        int nalType = data[offset] & 0x1F;

        // ── Single NAL unit packet (types 1–23) ─────────────────────────────────
        if (nalType > 0 && nalType < 24) {
            int size = parsableByteArray.bytesLeft();
            checkNewPicture(nalType);

            // When writing, the NAL is parsed through the separate view while outputSample reads
            // from the packet itself, which moves the packet past the unit.
            if (formatSent) {
                wrapBuffer(nalBuffer, parsableByteArray.getData(), offset, offset + size);
                if (nalType == 7) storeSps(nalBuffer);
                else if (nalType == 8) storePps(nalBuffer);
                else if (isSliceNal(nalType)) startSlice(nalType, nalBuffer);

                emitStartCode();
                outputSample(size, parsableByteArray);
                // outputSample writes bytes but does not count them, so the size is added here.
                addSampleBytes(size);
                // IDR slices and I slices start a key frame.
                if (nalType == 5 || nalType == 1 && currentSlice.hasSliceType && currentSlice.sliceType % 5 == 2) hasKeyFrame = true;
            } else {
                // Until the format is known nothing reaches the track; the NAL only feeds the
                // parameter sets and slice tables.
                wrapBuffer(nalBuffer, parsableByteArray.getData(), offset, offset + size);
                handleSingleNal(nalType, nalBuffer);
                // The packet position is advanced by hand because only the separate view was
                // read.
                parsableByteArray.setPosition(offset + size);
            }

        // ── STAP-A (24) ─────────────────────────────────────
        } else if (nalType == 24) {
            // Skips the one-byte aggregate header so the position lands on the first 16-bit
            // length.
            parsableByteArray.readUnsignedByte();         // STAP-A NAL header

            // More than two bytes must remain: enough for a length field and at least one byte of
            // NAL.
            while (parsableByteArray.bytesLeft() > 2) {
                int size = parsableByteArray.readUnsignedShort();   // longitud de 2 bytes
                // A zero length is skipped and the loop reads the next length field.
                if (size == 0) continue;
                // A length past the end of the packet abandons the rest of this STAP-A but keeps
                // the units already handled; this case logs instead of throwing.
                if (size <= 0 || size > parsableByteArray.bytesLeft()) {
                    Log.w("RtpH264ReaderCompat",
                            "Bad STAP-A nalLen=" + size + " > bytesLeft="
                                    + parsableByteArray.bytesLeft() + " — dropping rest of STAP-A");
                    parsableByteArray.setPosition(parsableByteArray.limit());
                    break;
                }
                int start   = parsableByteArray.getPosition();
                int end     = start + size;
                // Peeks rather than reads so the NAL header stays part of the unit that is written
                // and parsed.
                int stapNal = parsableByteArray.peekUnsignedByte() & 0x1F;

                checkNewPicture(stapNal);
                if (formatSent) {
                    wrapBuffer(nalBuffer, parsableByteArray.getData(), start, end);
                    if (stapNal == 7) storeSps(nalBuffer);
                    else if (stapNal == 8) storePps(nalBuffer);
                    else if (isSliceNal(stapNal)) startSlice(stapNal, nalBuffer);

                    emitStartCode();
                    outputSample(size, parsableByteArray);
                    addSampleBytes(size);
                    if (stapNal == 5 || stapNal == 1 && currentSlice.hasSliceType && currentSlice.sliceType % 5 == 2) hasKeyFrame = true;
                } else {
                    wrapBuffer(nalBuffer, parsableByteArray.getData(), start, end);
                    handleSingleNal(stapNal, nalBuffer);
                    // The unit was only read through the view, so the packet is moved past it by
                    // hand.
                    parsableByteArray.setPosition(end);
                }
            }

        // ── STAP-B (25) ─────────────────────────────────────
        } else if (nalType == 25) {
            parsableByteArray.readUnsignedByte();         // STAP-B NAL header
            // STAP-B carries a two-byte decoding order number after its header, and a packet too
            // short to hold it is rejected.
            if (parsableByteArray.bytesLeft() < 2) {
                throw ParserException.createForMalformedManifest("Malformed STAP-B (no DON).", null);
            }
            // The DON is read and discarded; units are handled in arrival order.
            parsableByteArray.readUnsignedShort();        // skip DON

            while (parsableByteArray.bytesLeft() > 2) {
                int size = parsableByteArray.readUnsignedShort();
                if (size == 0) continue;
                // Unlike STAP-A, a bad unit length here throws and the whole packet fails.
                if (size <= 0 || size > parsableByteArray.bytesLeft()) {
                    throw ParserException.createForMalformedManifest("Malformed STAP-B size.", null);
                }
                int start   = parsableByteArray.getPosition();
                int end     = start + size;
                int stapNal = parsableByteArray.peekUnsignedByte() & 0x1F;

                checkNewPicture(stapNal);
                if (formatSent) {
                    wrapBuffer(nalBuffer, parsableByteArray.getData(), start, end);
                    if (stapNal == 7) storeSps(nalBuffer);
                    else if (stapNal == 8) storePps(nalBuffer);
                    else if (isSliceNal(stapNal)) startSlice(stapNal, nalBuffer);

                    emitStartCode();
                    outputSample(size, parsableByteArray);
                    addSampleBytes(size);
                    if (stapNal == 5 || stapNal == 1 && currentSlice.hasSliceType && currentSlice.sliceType % 5 == 2) hasKeyFrame = true;
                } else {
                    wrapBuffer(nalBuffer, parsableByteArray.getData(), start, end);
                    handleSingleNal(stapNal, nalBuffer);
                    parsableByteArray.setPosition(end);
                }
            }

        // ── FU-A (28) ───────────────────────────────────────
        } else if (nalType == 28) {
            // false because FU-A has a two-byte header before the payload.
            handleFuPacket(sequenceNumber, parsableByteArray, false);

        // ── FU-B (29) ───────────────────────────────────────
        } else if (nalType == 29) {
            // true because FU-B has a four-byte header, adding a DON after the FU header.
            handleFuPacket(sequenceNumber, parsableByteArray, true);

        // ── MTAP16/24 (26/27) — no soportado ───────────────
        } else if (nalType == 26 || nalType == 27) {
            Log.d("RtpH264ReaderCompat", "Ignoring MTAP16/24 packet.");
            // The position moves to the limit so the packet counts as read; nothing is written.
            parsableByteArray.setPosition(parsableByteArray.limit());

        // ── Tipo desconocido — error ────────────────────────
        } else {
            throw ParserException.createForMalformedManifest(
                    "RTP H264 packetization mode [" + nalType + "] not supported.", null);
        }

        // ── Emitir muestra en fin de timestamp ───────────────────────────────────
        if (isLast && formatSent && sampleSize > 0 && timestampSet && sampleTimeUs != C.TIME_UNSET) {
            // Flag value 1 is C.BUFFER_FLAG_KEY_FRAME. The sample covers every byte written since
            // the last commit, possibly from several packets, and offset 0 says it ends at the
            // last byte written.
            int flags = hasKeyFrame ? 1 : 0;
            output.sampleMetadata(sampleTimeUs, flags, sampleSize, 0, null);
            if (sampleListener != null) {
                sampleListener.writeFrame(sampleTimeUs, hasKeyFrame);
            }
            // Clearing here starts the next access unit from zero bytes and no key-frame mark.
            sampleSize = 0;
            hasKeyFrame = false;
            sliceChanged = false;
            timestampSet = false;
        }
    }

    // =========================================================================
    // Métodos auxiliares
    // =========================================================================

    public static boolean isSliceNal(int nalType) {
        // Types 5 (IDR slice), 1 (non-IDR slice) and 2 (slice data partition A) count as slices.
        return nalType == 5 || nalType == 1 || nalType == 2;
    }

    /**
     * reset first makes the limit the full array, so setPosition(start) stays within bounds before
     * the limit is narrowed to end. The view then covers [start, end) of the shared array without
     * copying.
     */
    public static void wrapBuffer(ParsableByteArray buffer, byte[] data, int start, int end) {
        buffer.reset(data, data.length);
        buffer.setPosition(start);
        buffer.setLimit(end);
    }

    /**
     * Only the first PPS is kept; later PPS NALs, even with other ids, leave pps and ppsById
     * unchanged in this method. After storing, emitFormat runs, which builds the format once the
     * SPS is also present.
     */
    public final void storePps(ParsableByteArray bpr) {
        int size = bpr.bytesLeft();
        if (size > 0 && pps == null) {
            byte[] copied = Arrays.copyOfRange(bpr.getData(), bpr.getPosition(), bpr.getPosition() + size);
            pps = new ParsableByteArray(copied);
            NalUnitUtil.PpsData ppsVal = NalUnitUtil.parsePpsNalUnit(copied, 0, copied.length);
            ppsById.append(ppsVal.picParameterSetId, ppsVal);
            emitFormat();
        }
    }

    /**
     * Same rule as storePps for the SPS: the first one is copied, parsed and filed by
     * seq_parameter_set_id, and the format is tried again.
     */
    public final void storeSps(ParsableByteArray bpr) {
        int size = bpr.bytesLeft();
        if (size > 0 && sps == null) {
            byte[] copied = Arrays.copyOfRange(bpr.getData(), bpr.getPosition(), bpr.getPosition() + size);
            sps = new ParsableByteArray(copied);
            NalUnitUtil.SpsData spsVal = NalUnitUtil.parseSpsNalUnit(copied, 0, copied.length);
            spsById.append(spsVal.seqParameterSetId, spsVal);
            emitFormat();
        }
    }

    /**
     * Builds the format at most once, from the stored SPS and PPS. Example: a 10-byte SPS becomes
     * a 14-byte entry with the start code first, and the PPS follows as the second entry.
     * notifyFormat relies on this order, reading index 0 as SPS and index 1 as PPS.
     */
    public final void emitFormat() {
        if (formatSent || sps == null || pps == null) return;
        // Datos de inicialización: SPS y PPS, cada uno precedido del start code
        ArrayList<byte[]> initData = new ArrayList<>(2);
        byte[] spsData = sps.getData();
        int spsLimit = sps.limit();
        byte[] conv0 = new byte[4 + spsLimit];
        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, conv0, 0, 4);
        System.arraycopy(spsData, 0, conv0, 4, spsLimit);
        initData.add(conv0);

        byte[] ppsData = pps.getData();
        int ppsLimit = pps.limit();
        byte[] conv1 = new byte[4 + ppsLimit];
        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, conv1, 0, 4);
        System.arraycopy(ppsData, 0, conv1, 4, ppsLimit);
        initData.add(conv1);

        // Width, height and pixel aspect come from the stored SPS, parsed again from its copied
        // bytes.
        NalUnitUtil.SpsData spsVal = NalUnitUtil.parseSpsNalUnit(sps.getData(), 0, sps.limit());
        Format format = new Format.Builder()
                .setSampleMimeType("video/avc")
                .setWidth(spsVal.width)
                .setHeight(spsVal.height)
                .setPixelWidthHeightRatio(spsVal.pixelWidthHeightRatio)
                .setInitializationData(initData)
                .build();
        // Because formatSent is set here, NAL units that follow later in the same packet are
        // written to the track.
        output.format(format);
        formatSent = true;
        notifyFormat(format);
    }

    // =========================================================================
    // FU-A / FU-B reassembly
    // =========================================================================

    public final void handleFuPacket(int sequenceNumber, ParsableByteArray bpr, boolean useDon) {
        // headerSize and dataOffset both count the bytes before the fragment payload: two for
        // FU-A, four for FU-B.
        int bundleStart = bpr.getPosition();
        int headerSize  = useDon ? 4 : 2;

        // A payload too short for its header is consumed, and any run in progress is dropped.
        if (bpr.bytesLeft() < headerSize) {
            bpr.setPosition(bpr.limit());
            fragmentAssembler.length = 0;
            fragmentAssembler.lastSequenceNumber = -1;
            return;
        }

        byte[] data = bpr.getData();
        byte fuIndicator = data[bundleStart];
        byte fuHeader    = data[bundleStart + 1];
        int nalType      = fuHeader & 0x1F;
        // The carried NAL's header is rebuilt from the indicator's top three bits (forbidden bit
        // and nal_ref_idc) and the FU header's type. Example: indicator 0x7C with header 0x85
        // gives the start bit set, type 5 and header 0x65.
        byte nalHeader   = (byte) ((fuIndicator & 224) | nalType);
        int sbFlag       = (fuHeader & 128) != 0 ? 1 : 0;
        int ebFlag       = (fuHeader & 64)  != 0 ? 1 : 0;
        int dataOffset   = useDon ? 4 : 2;

        // A start fragment always restarts assembly, discarding any unfinished run.
        if (sbFlag != 0) {
            fragmentAssembler.length = 0;
            fragmentAssembler.lastSequenceNumber = sequenceNumber;
            // The copy starts at the byte before the payload (the FU header, or the DON's last byte
            // for FU-B) so that it can be overwritten with the rebuilt NAL header. The assembled
            // NAL then begins with a valid one-byte header.
            byte[] bundle = Arrays.copyOfRange(data, bundleStart + dataOffset - 1, bpr.limit());
            if (bundle.length == 0) return;
            // El byte del FU header se sustituye por la cabecera NAL reconstruida
            bundle[0] = nalHeader;
            fragmentAssembler.append(bundle, bundle.length);
        } else {
            int missing = fragmentAssembler.lastSequenceNumber;
            // A middle or end fragment is appended only when its sequence number follows the last
            // one modulo 65536, so 65535 followed by 0 still counts. Any gap drops the whole NAL
            // and waits for the next start fragment.
            if (missing != -1 && ((missing + 1) & 65535) == (sequenceNumber & 65535)) {
                fragmentAssembler.lastSequenceNumber = sequenceNumber;
                // Non-start fragments add only their payload, without the FU bytes.
                byte[] bundle = Arrays.copyOfRange(data, bundleStart + dataOffset, bpr.limit());
                if (bundle.length > 0) fragmentAssembler.append(bundle, bundle.length);
            } else {
                fragmentAssembler.length = 0;
                fragmentAssembler.lastSequenceNumber = -1;
                return;
            }
        }

        // One packet can carry both the start and end bits, and then the NAL is finished in a
        // single call.
        if (ebFlag != 0) {
            checkNewPicture(nalType);
            byte[] reassembled = fragmentAssembler.data;
            // The view spans only the assembled length, since the assembler's array may be larger.
            wrapBuffer(reassembledBuffer, reassembled, 0, fragmentAssembler.length);

            if (formatSent) {
                emitStartCode();
                outputSample(fragmentAssembler.length, reassembledBuffer);
                addSampleBytes(fragmentAssembler.length);
                // The view is wrapped again because writing to the track advanced it to the end,
                // and parsing needs it back at the NAL's first byte.
                wrapBuffer(reassembledBuffer, fragmentAssembler.data, 0, fragmentAssembler.length);
                if (nalType == 7) storeSps(reassembledBuffer);
                if (nalType == 8) storePps(reassembledBuffer);
                // startSlice returns at once for non-slice types, so it can be called for every
                // NAL here.
                startSlice(nalType, reassembledBuffer);
                if (nalType == 5 || nalType == 1 && currentSlice.hasSliceType && currentSlice.sliceType % 5 == 2) hasKeyFrame = true;
            } else {
                handleSingleNal(nalType, reassembledBuffer);
            }

            // The assembler is emptied after each finished NAL so the next fragment run starts
            // fresh.
            fragmentAssembler.length = 0;
            fragmentAssembler.lastSequenceNumber = -1;
        }
    }

    // =========================================================================
    // NAL dispatch / slice tracking
    // =========================================================================

    public final void handleSingleNal(int nalType, ParsableByteArray bpr) {
        // Runs only while no format has been sent. It fills the parameter set tables, tracks slice
        // headers and marks key frames, but writes nothing to the track.
        checkNewPicture(nalType);
        boolean isKeyFrame = true;

        if (nalType == 7) {
            byte[] data = bpr.getData();
            int pos      = bpr.getPosition();
            int limit    = bpr.bytesLeft() + pos;
            // Every SPS is filed by id here, not only the first; storeSps then keeps the first
            // copy and tries to build the format.
            NalUnitUtil.SpsData spsVal = NalUnitUtil.parseSpsNalUnit(data, pos, limit);
            spsById.append(spsVal.seqParameterSetId, spsVal);
            storeSps(bpr);
        } else if (nalType == 8) {
            byte[] data = bpr.getData();
            int pos      = bpr.getPosition();
            int limit    = bpr.bytesLeft() + pos;
            NalUnitUtil.PpsData ppsVal = NalUnitUtil.parsePpsNalUnit(data, pos, limit);
            ppsById.append(ppsVal.picParameterSetId, ppsVal);
            storePps(bpr);
        } else if (nalType == 1 || isSliceNal(nalType)) {
            // Same swap as startSlice, keeping the two most recent headers.
            SliceHeader temp = previousSlice;
            previousSlice = currentSlice;
            currentSlice = temp;
            currentSlice.clear();
            currentSlice.parse(nalType, bpr.getData(), bpr.getPosition(), bpr.bytesLeft() + bpr.getPosition());
        }

        // Called for every NAL so the format goes out as soon as both parameter sets exist,
        // whichever arrived last.
        emitFormat();

        // Clave: IDR (5) o slice no-IDR (1) de tipo I
        if (nalType != 5) {
            if (nalType == 1) {
                if (currentSlice.hasSliceType) {
                    int sliceType = currentSlice.sliceType;
                    if (sliceType != 7 && sliceType != 2 && sliceType % 5 != 2) {
                        isKeyFrame = false;
                    }
                } else {
                    isKeyFrame = false;
                }
            } else {
                isKeyFrame = false;
            }
        }
        // OR-ing keeps the mark once any NAL of the access unit has set it.
        hasKeyFrame |= isKeyFrame;
    }

    /**
     * Checks the type itself, so callers can pass any NAL. The header parsed here becomes
     * currentSlice and the older one becomes previousSlice, which checkNewPicture compares.
     */
    public final void startSlice(int nalType, ParsableByteArray bpr) {
        if (nalType != 1 && !isSliceNal(nalType)) return;
        SliceHeader temp = previousSlice;
        previousSlice = currentSlice;
        currentSlice = temp;
        currentSlice.clear();
        currentSlice.parse(nalType, bpr.getData(), bpr.getPosition(), bpr.bytesLeft() + bpr.getPosition());
    }

    // =========================================================================
    // Sample emission
    // =========================================================================

    public final void emitStartCode() {
        // Rewound each time because writing it to the track advanced its position to the end.
        ParsableByteArray bpr = startCodeBuffer;
        bpr.setPosition(0);
        int size = bpr.limit();

        if (sampleListener != null && formatSent) {
            // The recorder gets the start code from offset 0 of the four-byte array.
            sampleListener.appendData(0, bpr.getData(), size);
        }

        output.sampleData(bpr, size);
        // Start-code bytes are counted into the sample here, while NAL bytes are counted by
        // addSampleBytes.
        sampleSize += bpr.limit();
    }

    /**
     * Zero or negative sizes write nothing.
     */
    public final void outputSample(int size, ParsableByteArray bpr) {
        if (size <= 0) return;

        if (sampleListener != null && formatSent) {
            // The recorder is given the position before sampleData runs, because writing to the
            // track advances bpr past the written bytes.
            sampleListener.appendData(bpr.getPosition(), bpr.getData(), size);
        }

        output.sampleData(bpr, size);
    }

    /**
     * Callers invoke this after outputSample with the same size, so sampleSize matches the bytes
     * written.
     */
    public final void addSampleBytes(int size) {
        sampleSize += size;
    }

    /**
     * Marca el inicio de una nueva imagen: con un AUD (9) siempre, y con un slice
     * cuando la cabecera actual difiere de la anterior.
     */
    public final void checkNewPicture(int nalType) {
        // Only AUD and slice types are examined; parameter sets and other NALs return without
        // changing anything. A slice is compared only when currentSlice has been completely
        // parsed.
        if (nalType != 9) {
            if (!isSliceNal(nalType)) return;
            SliceHeader current = currentSlice;
            SliceHeader previous = previousSlice;
            if (!current.isComplete) return;

            // Each condition below requires one field to be equal in both slices for them to
            // belong to the same picture; the first difference falls through and sets
            // sliceChanged.
            if (previous.isComplete
                    && current.frameNum == previous.frameNum
                    && current.picParameterSetId == previous.picParameterSetId
                    && current.fieldPicFlag == previous.fieldPicFlag
                    && (!current.bottomFieldFlagPresent || !previous.bottomFieldFlagPresent
                            || current.bottomFieldFlag == previous.bottomFieldFlag)) {
                // nal_ref_idc: solo cuenta si uno de los dos es 0
                int nalRefIdc = current.nalRefIdc;
                // Example: nal_ref_idc 2 against 3 counts as equal, while 0 against 3 marks a new
                // picture.
                int previousNalRefIdc = previous.nalRefIdc;
                if (nalRefIdc == previousNalRefIdc || nalRefIdc != 0 && previousNalRefIdc != 0) {
                    // pic_order_cnt_type 0 / 1
                    int pocType = current.sps.picOrderCountType;
                    // When both slices use picture order count type 0, the LSBs are compared; when
                    // both use type 1, the two deltas are compared; any other mix passes this
                    // test.
                    if (pocType == 0 && previous.sps.picOrderCountType == 0
                            ? current.picOrderCntLsb == previous.picOrderCntLsb
                            : pocType != 1 || previous.sps.picOrderCountType != 1
                                    || current.deltaPicOrderCnt0 == previous.deltaPicOrderCnt0
                                            && current.deltaPicOrderCnt1 == previous.deltaPicOrderCnt1) {
                        // IDR e idr_pic_id
                        boolean idr = current.idrPicFlag;
                        boolean previousIdr = previous.idrPicFlag;
                        // Both slices must be IDR or both non-IDR, and two IDR slices must also
                        // share idr_pic_id.
                        if (idr == previousIdr && (!idr || !previousIdr || current.idrPicId == previous.idrPicId)) {
                            return;
                        }
                    }
                }
            }
        }
        // Only the flag is raised here; it is cleared when a sample is committed.
        if (!sliceChanged) {
            sliceChanged = true;
        }
    }

    // =========================================================================
    // Callback
    // =========================================================================

    public final void notifyFormat(Format format) {
        // Needs at least two initialization entries, read as SPS then PPS; otherwise the recorder
        // is not told.
        if (sampleListener == null) return;
        List<byte[]> csd = format.initializationData;
        if (csd == null || csd.size() < 2) return;

        byte[] sps = csd.get(0);
        byte[] pps = csd.get(1);
        // -1 is Format.NO_VALUE; the recorder receives 0 for an unknown size.
        int width  = format.width == -1 ? 0 : format.width;
        int height = format.height == -1 ? 0 : format.height;

        sampleListener.onOutputFormat(width, height, sps, pps);
    }
}
