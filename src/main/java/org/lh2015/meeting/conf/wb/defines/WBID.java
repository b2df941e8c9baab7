/*
 * Identifies a whiteboard object by the pair of a creator string and an integer id, with equality,
 * hashing, a validity check and a "creator:id" text form.
 */
package org.lh2015.meeting.conf.wb.defines;

/**
 * WBID。
 */
public final class WBID {

    String creator;

    int id;

    @Override
    public boolean equals(Object object) {
        return creator.equals(((WBID) object).getCreator()) && id == ((WBID) object).getId();
    }

    /**
     * getCreator。
     *
     * @return String
     */
    public String getCreator() {
        return creator;
    }

    /**
     * getId。
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Folds the id's low 16 bits and its upper bits (arithmetic shift) into the creator's
        // hash. For example, id 65537 contributes 1 + 1 = 2.
        return creator.hashCode() + ((id & 0xFFFF) + (id >> 16));
    }

    /**
     * isValid。
     *
     * @return boolean
     */
    public boolean isValid() {
        // An id of -1, or a null or empty creator, marks the object as not valid.
        return id != -1 && creator != null && creator.length() != 0;
    }

    /**
     * setCreator。
     *
     * @param creator String
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * setId。
     *
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.creator + ":" + this.id;
    }
}
