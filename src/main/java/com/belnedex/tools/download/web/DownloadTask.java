/*
 * Runs one download request as a chain of state objects on the AsyncTask background thread.
 * doInBackground starts the current state, and each state moves on through setState, which stops
 * the old state and starts the new one inline, so the chain unwinds only when a state ends without
 * a successor. States share this task's files, request, validator and download thread, and report
 * back through publishDownloadProgress and the notify methods, whose events onProgressUpdate
 * forwards on the UI thread to DownloadDispatcher.
 */
package com.belnedex.tools.download.web;

import android.content.Context;
import android.os.AsyncTask;

import com.belnedex.tools.download.state.ConnectState;
import com.belnedex.tools.download.state.DownloadState;
import com.belnedex.tools.download.state.DownloadingState;
import com.belnedex.tools.download.state.FailedState;
import com.belnedex.tools.download.state.FinishState;
import com.belnedex.tools.download.state.InitialState;
import com.belnedex.tools.download.state.MonitorState;
import com.belnedex.tools.download.state.PrepareState;
import com.belnedex.tools.download.state.ResetState;
import com.belnedex.tools.download.state.VerifyState;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;

import java.io.File;

public class DownloadTask extends AsyncTask<Void, DownloadProgress, Void> {

    /**
     * Gates setState: a new state is started only while this is true.
     */
    private boolean resumable = true;
    private CacheValidator validator = null;
    private Context context = null;
    private DownloadRequest info = null;
    private File targetFile = null;
    private File tempFile = null;
    /**
     * Current state; the constructor sets it to PrepareState.
     */
    private DownloadState state = null;
    private DownloadProgress progress;

    /**
     * One lazily created instance per state, reused on every transition, so fields such as
     * DownloadingState's retry count and last length carry across visits.
     */
    private PrepareState prepareState = null;
    private InitialState initialState = null;
    private FinishState finishState = null;
    private MonitorState monitorState = null;
    private ResetState resetState = null;
    private DownloadingState downloadingState = null;
    private FailedState failedState = null;
    private VerifyState verifyState = null;
    private ConnectState connectState = null;

    /**
     * Created by startDownloadThread and read by MonitorState and VerifyState.
     */
    private DownloadThread thread = null;

    /**
     * Creates the parent directories only when the file itself does not exist yet; any error is
     * swallowed.
     */
    private void ensureParentDir(File file) {
        try {
            if (!file.exists()) {
                File ptf = file.getParentFile();
                if (ptf != null && !ptf.exists()) {
                    ptf.mkdirs();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public DownloadTask(Context context, DownloadRequest info,
                        File targetFile, CacheValidator validator) {
        this.targetFile = targetFile;
        ensureParentDir(targetFile);
        // Partial data lives beside the target: a target of a/b.png uses a/b.png.ymtf, so the
        // parent created above serves both.
        this.tempFile = new File(this.targetFile.getPath() + ".ymtf");
        this.validator = validator;
        // The application context outlives any activity that created the task and is the one
        // handed to every state.
        this.context = context.getApplicationContext();
        this.info = info;
        progress = new DownloadProgress();
        state = prepareStateInstance();
    }

    private synchronized DownloadState prepareStateInstance() {
        if (prepareState == null) {
            prepareState = new PrepareState(this);
        }
        return prepareState;
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * Runs on the background thread and returns only after the whole chain started here has
     * unwound, since each transition runs inside the previous state's start.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (state != null) {
                state.start(context);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Reuses the single progress object for every update and tags it as progress before handing it
     * to publishProgress.
     */
    public void publishDownloadProgress(int percent, long speed,
                                        long downloaded, long total) {
        try {
            if (progress == null) {
                progress = new DownloadProgress();
            }

            progress.kind = KIND_PROGRESS;
            progress.percent = percent;
            progress.speed = speed;
            progress.downloaded = downloaded;
            progress.total = total;
            publishProgress(progress);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Stop comes before start so a polling state's loop flag is cleared before its successor runs;
     * because start runs inline, this call returns only after the new state and any it leads to
     * have finished.
     */
    public void setState(DownloadState state) {
        try {
            if (this.state != null) {
                this.state.stop(context);
            }
            this.state = state;
            if (this.state != null) {
                if (resumable) {
                    this.state.start(context);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns true without a second thread if one is already running; otherwise resumes from the
     * temp file's length, so a 4096-byte temp file starts the thread at byte 4096. It returns
     * false only when building or starting the thread throws.
     */
    public boolean startDownloadThread() {
        try {
            if (thread != null && thread.isRunning()) {
                return true;
            }

            long downloadedBytes = 0;
            File file = getTempFile();
            if (file.length() > 0) {
                downloadedBytes = file.length();
            }
            // The thread writes the temp file, renames it to the target, and tries at most 5 times.
            thread = new DownloadThread(context, info.getUrl(),
                    downloadedBytes, file, targetFile,
                    5);

            thread.start();
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }


    public File getTargetFile() {
        return targetFile;
    }

    public DownloadRequest getInfo() {
        return info;
    }

    public DownloadThread getThread() {
        return thread;
    }

    /**
     * Runs on the UI thread with the values given to publishProgress, applying each in order.
     */
    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        super.onProgressUpdate(values);
        if (values != null) {
            try {
                for (DownloadProgress value : values) {
                    applyProgress(value);
                }
            } catch (Throwable ignore) {

            }
        }
    }

    public CacheValidator getValidator() {
        return validator;
    }

    // ui thread
    @SuppressWarnings("FeatureEnvy")
	private void applyProgress(DownloadProgress value) {
        if (value != null) {
            try {
                // Maps each kind to one dispatcher call: progress, complete, pending for a
                // restart, failure for a retry and cancel for a cleanup; the default kind -1
                // matches no case and is dropped.
                switch (value.kind) {
                    case KIND_PROGRESS:
                        DownloadDispatcher.getInstance().notifyProgress(info,
                                value.downloaded, value.total, value.percent,
                                value.speed);
                        break;
                    case KIND_FINISHED:
                        DownloadDispatcher.getInstance().notifyComplete(info,
                                targetFile);
                        break;
                    case KIND_RESTART:
                        DownloadDispatcher.getInstance().notifyPending(info);
                        break;
                    case KIND_RETRY:
                        DownloadDispatcher.getInstance().notifyFailure(info,
                                targetFile);
                        break;
                    case KIND_CLEANUP:
                        DownloadDispatcher.getInstance().notifyCancel(info);
                        break;
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Each getter creates its state on first use under this task's lock, so concurrent callers
     * share one instance.
     */
    public synchronized DownloadState getResetState() {
        if (resetState == null) {
            resetState = new ResetState(this);
        }
        return resetState;
    }

    public synchronized DownloadState getInitialState() {
        if (initialState == null) {
            initialState = new InitialState(this);
        }
        return initialState;
    }

    public synchronized DownloadState getFinishState() {
        if (finishState == null) {
            finishState = new FinishState(this);
        }
        return finishState;
    }


    public synchronized DownloadState getMonitorState() {
        if (monitorState == null) {
            monitorState = new MonitorState(this);
        }
        return monitorState;
    }

    public synchronized DownloadState getDownloadingState() {
        if (downloadingState == null) {
            downloadingState = new DownloadingState(this);
        }
        return downloadingState;
    }

    public synchronized DownloadState getFailedState() {
        if (failedState == null) {
            failedState = new FailedState(this);
        }
        return failedState;
    }

    public synchronized DownloadState getVerifyState() {
        if (verifyState == null) {
            verifyState = new VerifyState(this);
        }
        return verifyState;
    }

    public synchronized DownloadState getConnectState() {
        if (connectState == null) {
            connectState = new ConnectState(this);
        }
        return connectState;
    }


    /**
     * Fresh means modified under 16 seconds ago: a temp file written 10 s ago is fresh, one
     * written 20 s ago is not; a missing file or any error counts as stale.
     */
    public boolean isTempFileFresh() {
        boolean result = false;
        try {
            result = tempFile != null && tempFile.exists()
                    && System.currentTimeMillis() - tempFile.lastModified() < 16 * 1000;
        } catch (Throwable ignore) {
        }
        return result;
    }

    /**
     * Each notify method publishes a new object, unlike progress updates, so its kind is not
     * overwritten by a later update.
     */
    public void notifyFinished() {
        try {
            DownloadProgress value = new DownloadProgress();
            value.kind = KIND_FINISHED;
            publishProgress(value);
        } catch (Throwable ignore) {

        }
    }

    public void notifyRestart() {
        try {
            DownloadProgress value = new DownloadProgress();
            value.kind = KIND_RESTART;
            publishProgress(value);
        } catch (Throwable ignore) {

        }
    }

    public void notifyCleanup() {
        try {
            DownloadProgress value = new DownloadProgress();
            value.kind = KIND_CLEANUP;
            publishProgress(value);
        } catch (Throwable ignore) {

        }
    }

    public void notifyRetry() {
        try {
            DownloadProgress value = new DownloadProgress();
            value.kind = KIND_RETRY;
            publishProgress(value);
        } catch (Throwable ignore) {

        }
    }

    /**
     * Codes for DownloadProgress.kind, matched in applyProgress.
     */
    private static final int KIND_PROGRESS = 2;
    private static final int KIND_FINISHED = 0;
    private static final int KIND_RESTART = 1;
    private static final int KIND_CLEANUP = 4;
    private static final int KIND_RETRY = 3;

    @Override
    public int hashCode() {
        // Tasks for equal requests hash alike; without a request the identity hash is used.
        return info != null ? info.hashCode() : super.hashCode();
    }
}
