package org.lh2015.meeting.conf.wb.defines;

/**
 * WBFont。
 */
public final class WBFont {
    /** kWBBlack。 */
    public static final int kWBBlack = 87;
    /** kWBBold。 */
    public static final int kWBBold = 75;
    /** kWBDemiBold。 */
    public static final int kWBDemiBold = 63;
    /** kWBExtraBold。 */
    public static final int kWBExtraBold = 81;
    /** kWBExtraLight。 */
    public static final int kWBExtraLight = 12;
    /** kWBLight。 */
    public static final int kWBLight = 25;
    /** kWBMedium。 */
    public static final int kWBMedium = 57;
    /** kWBNormal。 */
    public static final int kWBNormal = 50;
    /** kWBThin。 */
    public static final int kWBThin = 0;

    /**
     * bold and weight are stored independently. setBold does not change weight, and setWeight does
     * not change bold.
     */
    private boolean bold;
    private String family;
    private boolean italic;
    /**
     * pixel_size is 0.0 until set. family stays null.
     */
    private double pixel_size;
    private boolean strikeout;
    private boolean underline;
    private int weight;

    /**
     * weight defaults to kWBNormal (50). The weight constants rise from kWBThin (0) to kWBBlack
     * (87).
     */
    public WBFont() {
        weight = kWBNormal;
    }

    /**
     * getFamily。
     *
     * @return String
     */
    public String getFamily() {
        return family;
    }

    /**
     * getPixelSize。
     *
     * @return double
     */
    public double getPixelSize() {
        return pixel_size;
    }

    /**
     * getWeight。
     *
     * @return int
     */
    public int getWeight() {
        return weight;
    }

    /**
     * isBold。
     *
     * @return boolean
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * isItalic。
     *
     * @return boolean
     */
    public boolean isItalic() {
        return italic;
    }

    /**
     * isStrikeout。
     *
     * @return boolean
     */
    public boolean isStrikeout() {
        return strikeout;
    }

    /**
     * isUnderline。
     *
     * @return boolean
     */
    public boolean isUnderline() {
        return underline;
    }

    /**
     * setBold。
     *
     * @param bold boolean
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * setFamily。
     *
     * @param family String
     */
    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * setItalic。
     *
     * @param italic boolean
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * setPixelSize。
     *
     * @param pixel_size double
     */
    public void setPixelSize(double pixel_size) {
        this.pixel_size = pixel_size;
    }

    /**
     * setStrikeout。
     *
     * @param strikeout boolean
     */
    public void setStrikeout(boolean strikeout) {
        this.strikeout = strikeout;
    }

    /**
     * setUnderline。
     *
     * @param underline boolean
     */
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * setWeight。
     *
     * @param weight int
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }
}
