/*
 * Checks a target file that already exists before reporting it finished. Without a validator it is
 * accepted at once. Otherwise, when the validator calls the request unverifiable, the file's
 * length must equal the server's content length, and then the validator's own file check must
 * pass. A rejected file is deleted and the task starts over from InitialState.
 */
package com.belnedex.tools.download.state;

import android.content.Context;

import com.belnedex.tools.common.http.ContentLengthFetcher;
import com.belnedex.tools.download.web.DownloadTask;
import com.belnedex.tools.imagecache.CacheValidator;
import com.belnedex.tools.imagecache.DownloadRequest;

import java.io.File;

public class FinishState extends DownloadState {
    public FinishState(DownloadTask task) {
        super(task);
    }


    @Override
    public void start(Context context) {
        super.start(context);
        try {
            File targetFile = task.getTargetFile();
            DownloadRequest info = task.getInfo();
            CacheValidator validator = task.getValidator();
            if (validator == null) {
                task.notifyFinished();
            } else {
                boolean result = true;
                if (validator.isUnverifiable(info)) {
                    long actualLength = targetFile.length();
                    long expectLength = ContentLengthFetcher.getContentLength(context, info.getUrl());
                    // Only an unknown length (zero or below) is overwritten; a known length stays
                    // even when the server reports a different one.
                    if (info.getFileLength() <= 0) {
                        info.setFileLength(expectLength);
                    }
                    result = actualLength == expectLength;
                }
                if (result) {
                    result = validator.isFileValid(info, targetFile);
                }
                if (result) {
                    task.notifyFinished();
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    targetFile.delete();
                    task.setState(task.getInitialState());
                }

            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void stop(Context context) {

    }
}
