package org.lh2015.meeting.conf.wb.defines;

/**
 * WBDocScene。
 */
public final class WBDocScene {
    private WBPageInfo cur_active_page;
    private WBDicomInfo dicom_info;
    private WBFirstVisablePage first_visable_page;
    private WBID id_doc;
    private String json_custom;
    /**
     * Setting this to 0 explicitly matches the int default. Every other field starts as null.
     */
    private int rotation = 0;
    /**
     * The scale_type and scale_value accessors all read and write this one field, so setting
     * either one replaces the other.
     */
    private WBScaleValue scale_value;
    private WBSlidePlayInfo slide_play_info;

    /**
     * getCur_active_page。
     *
     * @return WBPageInfo
     */
    public WBPageInfo getCur_active_page() {
        return cur_active_page;
    }

    /**
     * getDicom_info。
     *
     * @return WBDicomInfo
     */
    public WBDicomInfo getDicom_info() {
        return dicom_info;
    }

    /**
     * getFirst_visable_page。
     *
     * @return WBFirstVisablePage
     */
    public WBFirstVisablePage getFirst_visable_page() {
        return first_visable_page;
    }

    /**
     * getId_doc。
     *
     * @return WBID
     */
    public WBID getId_doc() {
        return id_doc;
    }

    /**
     * getJson_custom。
     *
     * @return String
     */
    public String getJson_custom() {
        return json_custom;
    }

    /**
     * getRotation。
     *
     * @return int
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * getScale_type。
     *
     * @return WBScaleValue
     */
    public WBScaleValue getScale_type() {
        // Returns the same object as getScale_value().
        return scale_value;
    }

    /**
     * getScale_value。
     *
     * @return WBScaleValue
     */
    public WBScaleValue getScale_value() {
        return scale_value;
    }

    /**
     * getSlide_play_info。
     *
     * @return WBSlidePlayInfo
     */
    public WBSlidePlayInfo getSlide_play_info() {
        return slide_play_info;
    }

    /**
     * setCur_active_page。
     *
     * @param cur_active_page WBPageInfo
     */
    public void setCur_active_page(WBPageInfo cur_active_page) {
        this.cur_active_page = cur_active_page;
    }

    /**
     * setDicom_info。
     *
     * @param dicom_info WBDicomInfo
     */
    public void setDicom_info(WBDicomInfo dicom_info) {
        this.dicom_info = dicom_info;
    }

    /**
     * setFirst_visable_page。
     *
     * @param first_visable_page WBFirstVisablePage
     */
    public void setFirst_visable_page(WBFirstVisablePage first_visable_page) {
        this.first_visable_page = first_visable_page;
    }

    /**
     * setId_doc。
     *
     * @param id_doc WBID
     */
    public void setId_doc(WBID id_doc) {
        this.id_doc = id_doc;
    }

    /**
     * setJson_custom。
     *
     * @param json_custom String
     */
    public void setJson_custom(String json_custom) {
        this.json_custom = json_custom;
    }

    /**
     * setRotation。
     *
     * @param rotation int
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * setScale_type。
     *
     * @param scale_type WBScaleValue
     */
    public void setScale_type(WBScaleValue scale_type) {
        // Overwrites scale_value. No separate scale type is stored.
        this.scale_value = scale_type;
    }

    /**
     * setScale_value。
     *
     * @param scale_value WBScaleValue
     */
    public void setScale_value(WBScaleValue scale_value) {
        this.scale_value = scale_value;
    }

    /**
     * setSlide_play_info。
     *
     * @param slide_play_info WBSlidePlayInfo
     */
    public void setSlide_play_info(WBSlidePlayInfo slide_play_info) {
        this.slide_play_info = slide_play_info;
    }
}
