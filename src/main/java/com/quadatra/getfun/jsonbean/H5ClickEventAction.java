/*
 * Extends the base action with params that hold one event string.
 */
package com.quadatra.getfun.jsonbean;

/**
 * 点击操作实体类
 */
public class H5ClickEventAction extends H5ActionBase {


    private ClickEventAction params;

    public static class ClickEventAction {
        private String events;

        /**
         * getEvent and setEvent read and write the field named events.
         */
        public String getEvent() {
            return events;
        }

        public void setEvent(String events) {
            this.events = events;
        }
    }

    public ClickEventAction getParams() {
        return params;
    }

    public void setParams(ClickEventAction params) {
        this.params = params;
    }
}
