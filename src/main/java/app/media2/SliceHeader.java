/*
 * Reads the start of an H.264 slice header, using SPS and PPS tables that are keyed by id and
 * shared with the caller. Each step checks that enough bits remain and stops early when they
 * don't, leaving the fields read so far. The frame number, field flags, IDR id and picture order
 * count values are read only when the matching SPS or PPS is known. clear resets the two status
 * flags before a new header is parsed.
 */
package app.media2;

import android.util.SparseArray;

import androidx.media3.container.NalUnitUtil;
import androidx.media3.container.ParsableNalUnitBitArray;

/**
 * The fields of an H.264 slice header that tell whether a slice starts a new picture (ITU-T
 * H.264 7.3.3). isComplete is set once every field that the comparison needs was read.
 */
public final class SliceHeader {
    public final SparseArray<NalUnitUtil.SpsData> spsById;
    public final SparseArray<NalUnitUtil.PpsData> ppsById;
    /**
     * Set only when parsing got through the last field; sps is set at the same time.
     */
    public boolean isComplete;
    /**
     * Set once slice_type is read, even if the rest of the header is missing.
     */
    public boolean hasSliceType;
    public int sliceType;
    public NalUnitUtil.SpsData sps;
    public int nalRefIdc;
    public int frameNum;
    public int picParameterSetId;
    public boolean fieldPicFlag;
    public boolean bottomFieldFlagPresent;
    public boolean bottomFieldFlag;
    public boolean idrPicFlag;
    public int idrPicId;
    public int picOrderCntLsb;
    public int deltaPicOrderCntBottom;
    public int deltaPicOrderCnt0;
    public int deltaPicOrderCnt1;

    public SliceHeader(SparseArray<NalUnitUtil.SpsData> spsById, SparseArray<NalUnitUtil.PpsData> ppsById) {
        this.spsById = spsById;
        this.ppsById = ppsById;
    }

    public void clear() {
        hasSliceType = false;
        isComplete = false;
    }

    // Reads the header of the slice NAL unit in data[offset, limit), which starts at its NAL
    // header byte; stops at the first field that is missing.
    public void parse(int nalType, byte[] data, int offset, int limit) {
        // A slice needs its one-byte NAL header and at least one byte of payload.
        if (limit - offset < 2) {
            return;
        }
        // nal_ref_idc is bits 6 and 5 of the NAL header byte.
        nalRefIdc = (data[offset] >> 5) & 3;
        // Parsing starts after the header byte; the bit array skips emulation prevention bytes.
        ParsableNalUnitBitArray bits = new ParsableNalUnitBitArray(data, offset + 1, limit);
        if (!bits.canReadExpGolombCodedNum()) {
            return;
        }
        // first_mb_in_slice is read only to get past it.
        bits.readUnsignedExpGolombCodedInt();
        if (!bits.canReadExpGolombCodedNum()) {
            return;
        }
        sliceType = bits.readUnsignedExpGolombCodedInt();
        hasSliceType = true;
        if (!bits.canReadExpGolombCodedNum()) {
            return;
        }
        picParameterSetId = bits.readUnsignedExpGolombCodedInt();
        // Without the PPS named by the slice, or its SPS, no later field can be sized, so parsing
        // ends with only the slice type.
        NalUnitUtil.PpsData pps = ppsById.get(picParameterSetId);
        if (pps == null) {
            return;
        }
        NalUnitUtil.SpsData spsData = spsById.get(pps.seqParameterSetId);
        if (spsData == null) {
            return;
        }
        if (spsData.separateColorPlaneFlag) {
            if (!bits.canReadBits(2)) {
                return;
            }
            // colour_plane_id takes two bits when colour planes are coded separately.
            bits.skipBits(2);
        }
        if (!bits.canReadBits(spsData.frameNumLength)) {
            return;
        }
        // frame_num's bit length comes from the SPS.
        frameNum = bits.readBits(spsData.frameNumLength);
        // Reset before reading, so a short header doesn't keep values from the previous slice.
        fieldPicFlag = false;
        bottomFieldFlagPresent = false;
        bottomFieldFlag = false;
        // field_pic_flag is present only when the stream may contain field pictures.
        if (!spsData.frameMbsOnlyFlag) {
            if (!bits.canReadBits(1)) {
                return;
            }
            fieldPicFlag = bits.readBit();
            if (fieldPicFlag) {
                if (!bits.canReadBits(1)) {
                    return;
                }
                bottomFieldFlag = bits.readBit();
                bottomFieldFlagPresent = true;
            }
        }
        // NAL unit type 5 is an IDR slice, the only type that carries idr_pic_id.
        idrPicFlag = nalType == 5;
        idrPicId = 0;
        if (idrPicFlag) {
            if (!bits.canReadExpGolombCodedNum()) {
                return;
            }
            idrPicId = bits.readUnsignedExpGolombCodedInt();
        }
        picOrderCntLsb = 0;
        deltaPicOrderCntBottom = 0;
        deltaPicOrderCnt0 = 0;
        deltaPicOrderCnt1 = 0;
        // Type 0 sends the picture order count LSBs; type 1 sends deltas unless the SPS says they
        // are always zero; type 2 sends nothing, so all four stay 0.
        if (spsData.picOrderCountType == 0) {
            if (!bits.canReadBits(spsData.picOrderCntLsbLength)) {
                return;
            }
            picOrderCntLsb = bits.readBits(spsData.picOrderCntLsbLength);
            // The bottom-field delta is present only for frame pictures when the PPS flag asks for
            // it.
            if (pps.bottomFieldPicOrderInFramePresentFlag && !fieldPicFlag) {
                if (!bits.canReadExpGolombCodedNum()) {
                    return;
                }
                deltaPicOrderCntBottom = bits.readSignedExpGolombCodedInt();
            }
        } else if (spsData.picOrderCountType == 1 && !spsData.deltaPicOrderAlwaysZeroFlag) {
            if (!bits.canReadExpGolombCodedNum()) {
                return;
            }
            deltaPicOrderCnt0 = bits.readSignedExpGolombCodedInt();
            if (pps.bottomFieldPicOrderInFramePresentFlag && !fieldPicFlag) {
                if (!bits.canReadExpGolombCodedNum()) {
                    return;
                }
                deltaPicOrderCnt1 = bits.readSignedExpGolombCodedInt();
            }
        }
        sps = spsData;
        isComplete = true;
    }
}
