/*
 * Persists the point balance as a PBE-DES encrypted string in SharedPreferences. Every save
 * creates fresh random key bytes and stores them Base64-encoded in a second entry, and the trimmed
 * package name serves as the password. Loading decrypts and parses the value; a missing entry or
 * any failure reads as 0. consumePoints and addPoints load, change and save under the instance
 * lock, and after a successful save ask PointsNotifier to publish the new balance, which it reads
 * back.
 */
package com.belnedex.tools.offers.points;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnedex.tools.codec.Base64;
import com.belnedex.tools.codec.PbeDesUtil;

/**
 * Currency store operations are done through this {@link PointsStore}.
 *
 * The balance is kept in SharedPreferences, encrypted with a generated
 * key that is stored beside it.
 */
public class PointsStore {
    /**
     * Application context, so the process-wide instance does not keep an Activity.
     */
    private Context context;

    // Little singleton
    private static PointsStore inst = null;

    /**
     * Names shared by save and load for the preferences file and for the entries holding the
     * encrypted balance and its key.
     */
    private static String prefsName = "";
    private static String pointsKey = "";
    private static String signatureKey = "";

    /**
     * Package-private; getInstance is the normal route to an instance.
     */
    PointsStore(Context c) {
        if (c == null) {
            throw new NullPointerException("Context must not be null");
        }

        context = c.getApplicationContext();
    }

    /**
     * Write the point balance into the storage.
     * @param context the Context object used to access SharedPreferences
     * @param points the balance to store
     * @return true if success, false otherwise
     */
    private synchronized boolean savePoints(Context context, int points) {
        try {
            // New key bytes on every save, so storing the same balance twice produces different
            // ciphertext.
            byte[] key = PbeDesUtil.randomSalt();

            String keyEnc =
                    new String(Base64.encode(key));

            String d = Integer.toString(points);
            // The password must match the one used in loadPoints, or decryption fails and the
            // balance reads as 0.
            String pWrap = PbeDesUtil.encrypt(d, context.getPackageName()
                    .trim(), key);

            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit();

            editor.putString(pointsKey, pWrap);
            editor.putString(signatureKey, keyEnc);

            // Both entries go in one commit, so the ciphertext and its key stay paired. The method
            // returns false when the commit fails.
            return editor.commit();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Read some points from the storage.
     * @param context the Context object used to access SharedPreferences
     * @return total points remaining in the storage
     */
    private int loadPoints(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref == null) {
                return 0;
            }

            String pWrap = pref.getString(pointsKey, null);
            // Either entry missing, for example before the first save, means a balance of 0.
            if (pWrap == null) {
                return 0;
            }

            String key = pref.getString(signatureKey, null);
            if (key == null) {
                return 0;
            }

            byte[] keyDec =
                    Base64.decode(key.getBytes());

            String p = PbeDesUtil.decrypt(pWrap, context.getPackageName()
                    .trim(), keyDec);

            // A decryption or parse failure is caught below and reads as 0.
            return Integer.parseInt(p);
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * The first caller's context fixes the instance.
     */
    public synchronized static PointsStore getInstance(Context context) {
        if (inst == null) {
            inst = new PointsStore(context);
        }
        return inst;
    }

    public int getPoints() {
        // Locks the same monitor as the synchronized methods, so a read never interleaves with a
        // save.
        synchronized (this) {
            try {
                return loadPoints(context);
            } catch (Throwable ignored) {
            }
            return 0;
        }
    }

    public synchronized boolean consumePoints(int points) {
        // Zero or negative amounts are rejected with false and nothing is written.
        if (points > 0) {
            try {
                int p = loadPoints(context);
                // Example: a balance of 50 with a consume of 80 gives -30, so the method returns
                // false and stores nothing.
                if (p - points < 0) {
                    return false;
                }
                if (savePoints(context, p - points)) {
                    try {
                        // The notifier reads the balance through getPoints while this lock is
                        // still held, which Java's reentrant monitors allow. A notify failure does
                        // not undo the true result.
                        PointsNotifier.getInstance(context)
                                .notifyBalanceChanged();
                    } catch (Throwable ignored) {
                    }
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public synchronized boolean addPoints(int points) {
        if (points > 0) {
            try {
                int p = loadPoints(context);
                // A negative stored balance is counted as 0. Example: -5 plus 10 stores 10.
                if (p < 0) {
                    p = 0;
                }
                if (savePoints(context, p + points)) {
                    try {
                        PointsNotifier.getInstance(context)
                                .notifyBalanceChanged();
                    } catch (Throwable ignored) {
                    }
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
