package com.jaldario.ap.dorlador.tv;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * TV rows of the archived snapshots, loaded in 48 h chunks.
 */
public class SnapshotsFragmentTv extends Fragment {
    public long lastRowId = -1;
    public boolean loadingMore;
    public ContentLoadingProgressBar loadIndicator;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
