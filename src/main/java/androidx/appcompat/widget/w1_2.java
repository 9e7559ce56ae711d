/*
 * Immutable bundle: every field is set once by the constructor and none is checked. The dates are
 * kept as the same Date objects, so later changes to them by the caller show through.
 */
package androidx.appcompat.widget;

import android.content.Context;

import java.util.Date;

import app.onvif.BrandCatalog;
import app.recording.RecordingController;
import search.MatchItem;

/**
 * The state of one ONVIF GetRecordingSearchResults page: the collector (g), the two ends of the
 * date range (b, c), the sender (d), the context (a_3), the controller (e) and the search token (f).
 */
public final class w1_2 {
    public final MatchItem g;
    public final Date b;
    public final Date c;
    public final BrandCatalog d;
    public final Context a_3;
    public final RecordingController e;
    public final String f;

    public w1_2(MatchItem g, Date b, Date c, BrandCatalog d, Context a_3, RecordingController e, String f) {
        this.g = g;
        this.b = b;
        this.c = c;
        this.d = d;
        this.a_3 = a_3;
        this.e = e;
        this.f = f;
    }
}
