package org.lh2015.meeting.conf.wb.defines;

/**
 * WBDicomInfo。
 */
public final class WBDicomInfo {
    /**
     * A plain holder of DICOM display settings stored as ints. Every field starts at 0, and the
     * setters store values as given, with no range check.
     */
    private int angle;
    private int fliph;
    private int flipv;
    private int invert;
    /**
     * lut_type is a raw int. No constant is checked against it here, so callers must agree on its
     * meaning.
     */
    private int lut_type;
    /**
     * reserve1 and reserve2 are carried along like the other fields but are not read anywhere in
     * this class.
     */
    private int reserve1;
    private int reserve2;
    private int show_info;
    private int smooth;
    private int window_level;
    private int window_width;

    /**
     * getAngle。
     *
     * @return int
     */
    public int getAngle() {
        return angle;
    }

    /**
     * getFliph。
     *
     * @return int
     */
    public int getFliph() {
        return fliph;
    }

    /**
     * getFlipv。
     *
     * @return int
     */
    public int getFlipv() {
        return flipv;
    }

    /**
     * getInvert。
     *
     * @return int
     */
    public int getInvert() {
        return invert;
    }

    /**
     * getLut_type。
     *
     * @return int
     */
    public int getLut_type() {
        return lut_type;
    }

    /**
     * getReserve1。
     *
     * @return int
     */
    public int getReserve1() {
        return reserve1;
    }

    /**
     * getReserve2。
     *
     * @return int
     */
    public int getReserve2() {
        return reserve2;
    }

    /**
     * getShow_info。
     *
     * @return int
     */
    public int getShow_info() {
        return show_info;
    }

    /**
     * getSmooth。
     *
     * @return int
     */
    public int getSmooth() {
        return smooth;
    }

    /**
     * getWindow_level。
     *
     * @return int
     */
    public int getWindow_level() {
        return window_level;
    }

    /**
     * getWindow_width。
     *
     * @return int
     */
    public int getWindow_width() {
        return window_width;
    }

    /**
     * setAngle。
     *
     * @param angle int
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * setFliph。
     *
     * @param fliph int
     */
    public void setFliph(int fliph) {
        this.fliph = fliph;
    }

    /**
     * setFlipv。
     *
     * @param flipv int
     */
    public void setFlipv(int flipv) {
        this.flipv = flipv;
    }

    /**
     * setInvert。
     *
     * @param invert int
     */
    public void setInvert(int invert) {
        this.invert = invert;
    }

    /**
     * setLut_type。
     *
     * @param lut_type int
     */
    public void setLut_type(int lut_type) {
        this.lut_type = lut_type;
    }

    /**
     * setReserve1。
     *
     * @param reserve1 int
     */
    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    /**
     * setReserve2。
     *
     * @param reserve2 int
     */
    public void setReserve2(int reserve2) {
        this.reserve2 = reserve2;
    }

    /**
     * setShow_info。
     *
     * @param show_info int
     */
    public void setShow_info(int show_info) {
        this.show_info = show_info;
    }

    /**
     * setSmooth。
     *
     * @param smooth int
     */
    public void setSmooth(int smooth) {
        this.smooth = smooth;
    }

    /**
     * setWindow_level。
     *
     * @param window_level int
     */
    public void setWindow_level(int window_level) {
        this.window_level = window_level;
    }

    /**
     * setWindow_width。
     *
     * @param window_width int
     */
    public void setWindow_width(int window_width) {
        this.window_width = window_width;
    }
}
