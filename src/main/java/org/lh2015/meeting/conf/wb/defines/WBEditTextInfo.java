package org.lh2015.meeting.conf.wb.defines;

/**
 * WBEditTextInfo。
 */
public final class WBEditTextInfo {
    /** kWBEditTextDelete。 */
    public static final int kWBEditTextDelete = 1;
    /** kWBEditTextInsert。 */
    public static final int kWBEditTextInsert = 0;
    /** kWBEditTextUpdate。 */
    public static final int kWBEditTextUpdate = 2;
    /** kWBEditTextUpdateAll。 */
    public static final int kWBEditTextUpdateAll = 3;

    /**
     * The getter and setter for this field are named edit_type. The field should hold one of the
     * kWBEditText constants, but no setter checks that.
     */
    private int editTextType;
    private int end_pos;
    private char next_char;
    private char prev_char;
    private int start_pos;
    private String text;
    private int total_len;

    /**
     * getEdit_type。
     *
     * @return int
     */
    public int getEdit_type() {
        return editTextType;
    }

    /**
     * getEnd_pos。
     *
     * @return int
     */
    public int getEnd_pos() {
        return end_pos;
    }

    /**
     * getNext_char。
     *
     * @return char
     */
    public char getNext_char() {
        return next_char;
    }

    /**
     * getPrev_char。
     *
     * @return char
     */
    public char getPrev_char() {
        return prev_char;
    }

    /**
     * getStart_pos。
     *
     * @return int
     */
    public int getStart_pos() {
        return start_pos;
    }

    /**
     * getText。
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * getTotal_len。
     *
     * @return int
     */
    public int getTotal_len() {
        return total_len;
    }

    /**
     * setEdit_type。
     *
     * @param edit_type int
     */
    public void setEdit_type(int edit_type) {
        editTextType = edit_type;
    }

    /**
     * setEnd_pos。
     *
     * @param end_pos int
     */
    public void setEnd_pos(int end_pos) {
        this.end_pos = end_pos;
    }

    /**
     * setNext_char。
     *
     * @param next_char char
     */
    public void setNext_char(char next_char) {
        this.next_char = next_char;
    }

    /**
     * setPrev_char。
     *
     * @param prev_char char
     */
    public void setPrev_char(char prev_char) {
        this.prev_char = prev_char;
    }

    /**
     * setStart_pos。
     *
     * @param start_pos int
     */
    public void setStart_pos(int start_pos) {
        this.start_pos = start_pos;
    }

    /**
     * setText。
     *
     * @param text String
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * setTotal_len。
     *
     * @param total_len int
     */
    public void setTotal_len(int total_len) {
        this.total_len = total_len;
    }
}
