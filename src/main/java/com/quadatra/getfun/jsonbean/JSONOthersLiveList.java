/*
 * Wraps one JSONContentList.LiveEntity two levels deep, under data and then liveData. Callers
 * reach it through getData().getLiveData() and must handle null at either step.
 */
package com.quadatra.getfun.jsonbean;

public class JSONOthersLiveList extends JSONBase {
    private JSONOthersLiveData data;

    public JSONOthersLiveData getData() {
        return data;
    }

    public void setData(JSONOthersLiveData data) {
        this.data = data;
    }

    public static class JSONOthersLiveData {
        private JSONContentList.LiveEntity liveData;

        public JSONContentList.LiveEntity getLiveData() {
            return liveData;
        }

        public void setLiveData(JSONContentList.LiveEntity liveData) {
            this.liveData = liveData;
        }
    }

}
