// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): the TS extractor state that a PMT reader updates.
package app.media.section;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

import app.media.core.TsSectionPayloadReader;
import app.media.extractor.ExtractorOutput;

public final class SectionState {
    public int mode;
    public final List timestampBuffers = new ArrayList();
    public int pendingPmtCount;
    public int pcrPid;
    public TsSectionPayloadReader readerFactory;
    public SectionSink sharedReader;
    public ExtractorOutput output;
    public final SparseBooleanArray seenStreams = new SparseBooleanArray();
    public final SparseBooleanArray seenPids = new SparseBooleanArray();
    public final SparseArray readers = new SparseArray();
    public boolean tracksEnded;
}
