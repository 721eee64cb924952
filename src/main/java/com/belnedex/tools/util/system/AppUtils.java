/*
 * Answers yes/no questions about packages, running processes, files and permissions, and opens a
 * file in another app through a view intent. Each public method catches any Throwable and returns
 * false, so a caller cannot tell a failed check from a negative answer. The three open methods
 * share viewIntent, which picks the mime type and adds the new-task flag so that a non-activity
 * context can start it.
 */
package com.belnedex.tools.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.belnedex.tools.codec.HashUtil;

import java.io.File;
import java.util.List;

/**
 * Queries about apps and files that a page may ask, and opening a file for the user.
 */
public class AppUtils {
    /**
     * The mime type code a page gives for an installable package; any other code lets the file's
     * extension tell.
     */
    public static final int MIME_APK = 1;

    public static boolean isInstalled(Context context, String packageName, int flags) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // turns that into false.
            return context.getPackageManager().getPackageInfo(packageName, flags) != null;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isRunning(Context context, String packageName, int flags) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The name must equal a running process's name exactly; a null list throws inside the
            // loop and ends in false.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * True when the file exists and, if an MD5 is given, its content matches it.
     */
    public static boolean checkFile(Context context, String path, int mode, String md5) {
        try {
            File file = new File(path);
            // A null md5 skips hashing, so existence alone decides; a given digest is checked
            // through HashUtil.verifyFile, which the tests show accepts upper case.
            return file.exists() && (md5 == null || HashUtil.verifyFile(file, md5));
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // checkCallingOrSelfPermission is granted if either the calling process or this app
            // holds the permission.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean exists(Context context, String path) {
        try {
            return new File(path).exists();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Opens the file only when an activity takes it.
     */
    public static boolean tryOpenFile(Context context, String path, int mimeType) {
        try {
            Intent intent = viewIntent(path, mimeType);
            // Resolving first means a file type that no app handles returns false without
            // attempting a start.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean openFile(Context context, String path, int mimeType) {
        try {
            context.startActivity(viewIntent(path, mimeType));
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean openFileWithChooser(Context context, String path, int mimeType, String title) {
        try {
            Intent chooser = Intent.createChooser(viewIntent(path, mimeType), title);
            // The flag on the wrapped intent governs its target, not the start of the chooser
            // itself, so the chooser needs the flag too.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static Intent viewIntent(String path, int mimeType) {
        String type = "application/vnd.android.package-archive";
        if (mimeType != MIME_APK) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            if (type == null) {
                type = "*/*";
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
