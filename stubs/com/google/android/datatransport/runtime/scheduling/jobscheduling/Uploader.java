// Stand-in for Google datatransport's Uploader with its R8-renamed critical-section bodies (e: record failures, h: record successes): plainest compiling form.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Map;

public class Uploader {
    public static Object e(Uploader uploader, Iterable events) {
        return null;
    }

    public static Object h(Uploader uploader, Map counts) {
        return null;
    }
}
