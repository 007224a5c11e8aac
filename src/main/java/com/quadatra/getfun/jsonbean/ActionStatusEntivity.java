/*
 * Bean that holds one ActionEntity per kind of action (fun, comment, collect, forward, share,
 * special, view, publish and init), each with a count and a related id. Every field has a plain
 * getter and setter, so any action that is never set stays null.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Java serialization of this object also writes each nested ActionEntity, which is why that type
 * implements Serializable as well.
 */
public class ActionStatusEntivity implements Serializable {
    private ActionEntity FUN;
    private ActionEntity COMMENT;
    private ActionEntity COLLECT;
    private ActionEntity FORWARD;
    private ActionEntity SHARE;
    private ActionEntity SPECIAL;
    private ActionEntity VIEW;
    private ActionEntity PUBLISH;
    private ActionEntity INIT;

    public ActionEntity getFUN() {
        return FUN;
    }

    public void setFUN(ActionEntity FUN) {
        this.FUN = FUN;
    }

    public ActionEntity getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(ActionEntity COMMENT) {
        this.COMMENT = COMMENT;
    }

    public ActionEntity getCOLLECT() {
        return COLLECT;
    }

    public void setCOLLECT(ActionEntity COLLECT) {
        this.COLLECT = COLLECT;
    }

    public ActionEntity getFORWARD() {
        return FORWARD;
    }

    public void setFORWARD(ActionEntity FORWARD) {
        this.FORWARD = FORWARD;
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

    public ActionEntity getPUBLISH() {
        return PUBLISH;
    }

    public void setPUBLISH(ActionEntity PUBLISH) {
        this.PUBLISH = PUBLISH;
    }

    public ActionEntity getINIT() {
        return INIT;
    }

    public void setINIT(ActionEntity INIT) {
        this.INIT = INIT;
    }

    /**
     * An action's count and related id string; when unset, count stays 0 and relatedId stays null.
     */
    public static class ActionEntity implements Serializable{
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
