/*
 * Has no getters: its fields are set by the app and then read only through serialization into the
 * JSON handed to the script.
 */
package com.quadatra.getfun.jsonbean;

/**
 * Data the app hands to an article page's script as JSON.
 */
public class JSONJsData {

    /**
     * A picture of the page now on the device: the picture's key in the page (id) and its local
     * uri (src).
     */
    public static class JSImageData {
        private String id;
        private String src;

        public void setId(String id) {
            this.id = id;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
