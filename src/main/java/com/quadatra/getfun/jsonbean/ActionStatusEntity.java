/*
 * Holds one entry per kind of user action on an item, nine slots in all, each an ActionEntity with
 * a count and a related id. The outer and nested classes both implement Serializable. That matters
 * because JSONContentDetail.ContentDataEntity, which is Serializable, holds one of these, and
 * writing it would fail at run time otherwise.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * API json对象：操作状态集合
 */
public class ActionStatusEntity implements Serializable {

    /**
     * Every slot stays null until it is set, so a reader must null-check a slot before asking for
     * its count.
     */
    private ActionEntity COLLECT;
    private ActionEntity COMMENT;
    private ActionEntity FORWARD;
    private ActionEntity FUN;
    private ActionEntity INIT;
    private ActionEntity PUBLISH;
    private ActionEntity SHARE;
    private ActionEntity SPECIAL;
    private ActionEntity VIEW;

    public ActionEntity getCOLLECT() {
        return COLLECT;
    }

    public void setCOLLECT(ActionEntity COLLECT) {
        this.COLLECT = COLLECT;
    }

    public ActionEntity getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(ActionEntity COMMENT) {
        this.COMMENT = COMMENT;
    }

    public ActionEntity getFORWARD() {
        return FORWARD;
    }

    public void setFORWARD(ActionEntity FORWARD) {
        this.FORWARD = FORWARD;
    }

    public ActionEntity getFUN() {
        return FUN;
    }

    public void setFUN(ActionEntity FUN) {
        this.FUN = FUN;
    }

    public ActionEntity getINIT() {
        return INIT;
    }

    public void setINIT(ActionEntity INIT) {
        this.INIT = INIT;
    }

    public ActionEntity getPUBLISH() {
        return PUBLISH;
    }

    public void setPUBLISH(ActionEntity PUBLISH) {
        this.PUBLISH = PUBLISH;
    }

    public ActionEntity getSHARE() {
        return SHARE;
    }

    public void setSHARE(ActionEntity SHARE) {
        this.SHARE = SHARE;
    }

    public ActionEntity getSPECIAL() {
        return SPECIAL;
    }

    public void setSPECIAL(ActionEntity SPECIAL) {
        this.SPECIAL = SPECIAL;
    }

    public ActionEntity getVIEW() {
        return VIEW;
    }

    public void setVIEW(ActionEntity VIEW) {
        this.VIEW = VIEW;
    }

    /**
     * Count is an int, so an entry whose count was never set reads as 0, and relatedId stays null
     * until set.
     */
    public static class ActionEntity implements Serializable {
        private int count;
        private String relatedId;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }
    }

}
