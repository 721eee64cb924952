/*
 * Adds popup placement to AdConfig. The fields are plain values with no checks, so any ratio,
 * offset or gravity is stored as given.
 */
package com.belnedex.tools.cache2;

/**
 * A page shown as a popup: its size as ratios of the screen, its place and whether it cancels.
 */
public class ExtendedAdConfig extends AdConfig {
    private String title;
    private String adId;
    private int type;
    private int rightOffset;
    private int bottomOffset;
    /**
     * Read through getX and getY, while rightOffset and bottomOffset can only be set in this
     * class.
     */
    private int x;
    private int y;
    /**
     * These are fractions of the screen, per the class comment, so 0.8 would be 384px of a
     * 480px-wide screen; both are 0.0 until set.
     */
    private double widthRatio;
    private double heightRatio;
    /**
     * Stored as a raw int; nothing here checks it against any set of constants.
     */
    private int gravity;
    private String extra;
    /**
     * False until setCancelable(true), so a popup is not cancelable by default.
     */
    private boolean cancelable;
    private int mode;

    /**
     * The source id and tag go to AdConfig, where they become final.
     */
    public ExtendedAdConfig(int sourceId, int sourceTag) {
        super(sourceId, sourceTag);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRightOffset(int rightOffset) {
        this.rightOffset = rightOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
