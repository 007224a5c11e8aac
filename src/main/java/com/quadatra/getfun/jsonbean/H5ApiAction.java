/*
 * Extends the base action with a request description: a url, a method, and a string-to-string
 * parameter map.
 */
package com.quadatra.getfun.jsonbean;

import java.util.Map;

/**
 * 数据操作实体类
 */
public class H5ApiAction extends H5ActionBase {


    private ApiActionData params;

    public static class ApiActionData {
        private String url;
        private String type;
        private Map<String, String> data;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The accessor names differ from the fields: getMethod and setMethod read and write type,
         * and getParams and setParams below read and write data.
         */
        public String getMethod() {
            return type;
        }

        public void setMethod(String method) {
            this.type = method;
        }

        public Map<String, String> getParams() {
            return data;
        }

        public void setParams(Map<String, String> params) {
            this.data = params;
        }
    }

    public ApiActionData getParams() {
        return params;
    }

    public void setParams(ApiActionData params) {
        this.params = params;
    }
}
