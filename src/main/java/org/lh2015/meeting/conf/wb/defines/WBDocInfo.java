package org.lh2015.meeting.conf.wb.defines;

/**
 * WBDocInfo。
 */
public final class WBDocInfo {
    /** kWBEWBDoc。 */
    public static final int kWBEWBDoc = 0;
    /** kWBDicomDoc。 */
    public static final int kWBDicomDoc = 26;
    /** kWBImageDoc。 */
    public static final int kWBImageDoc = 23;
    /** kWBInvalidDoc。 */
    public static final int kWBInvalidDoc = -1;
    /** kWBNullDoc。 */
    public static final int kWBNullDoc = 22;
    /** kWBPdfDoc。 */
    public static final int kWBPdfDoc = 24;
    /** kWBPptDoc。 */
    public static final int kWBPptDoc = 25;

    /**
     * base and id stay null until they are set. Callers must check them before use.
     */
    private WBDocBaseInfo base;
    private int height;
    private WBID id;
    private int type;
    private int width;
    private int platform_type;

    /**
     * type and platform_type start at -1; for type this equals kWBInvalidDoc. width and height
     * start at 0.
     */
    public WBDocInfo() {
        type = -1;
        platform_type = -1;
    }

    /**
     * getBase。
     *
     * @return WBDocBaseInfo
     */
    public WBDocBaseInfo getBase() {
        return base;
    }

    /**
     * getHeight。
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * getId。
     *
     * @return WBID
     */
    public WBID getId() {
        return id;
    }

    /**
     * getPlatformType。
     *
     * @return int
     */
    public int getPlatformType() {
        return platform_type;
    }

    /**
     * getType。
     *
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * getWidth。
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * setBase。
     *
     * @param base WBDocBaseInfo
     */
    public void setBase(WBDocBaseInfo base) {
        this.base = base;
    }

    /**
     * setHeight。
     *
     * @param height int
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * setId。
     *
     * @param id WBID
     */
    public void setId(WBID id) {
        this.id = id;
    }

    /**
     * setPlatformType。
     *
     * @param platform_type int
     */
    public void setPlatformType(int platform_type) {
        this.platform_type = platform_type;
    }

    /**
     * setType。
     *
     * @param type int
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * setWidth。
     *
     * @param width int
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
