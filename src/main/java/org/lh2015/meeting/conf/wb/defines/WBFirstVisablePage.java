package org.lh2015.meeting.conf.wb.defines;

/**
 * WBFirstVisablePage。
 */
public final class WBFirstVisablePage {
    /**
     * Both fields are null until set. The setters keep the reference they are given.
     */
    private WBID id_page;
    private WBPageShowPos show_pos;

    /**
     * getId_page。
     *
     * @return WBID
     */
    public WBID getId_page() {
        return id_page;
    }

    /**
     * getShow_pos。
     *
     * @return WBPageShowPos
     */
    public WBPageShowPos getShow_pos() {
        return show_pos;
    }

    /**
     * setId_page。
     *
     * @param id_page WBID
     */
    public void setId_page(WBID id_page) {
        this.id_page = id_page;
    }

    /**
     * setShow_pos。
     *
     * @param show_pos WBPageShowPos
     */
    public void setShow_pos(WBPageShowPos show_pos) {
        this.show_pos = show_pos;
    }

}
