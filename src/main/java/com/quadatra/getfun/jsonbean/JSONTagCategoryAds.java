/*
 * Holds up to eight advertisements as fixed slots ad1 to ad8 inside one data object rather than a
 * list, so adding a slot means adding a field and a getter. Only getters exist, both here and on
 * the outer class, so every slot stays null unless written directly into its field.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

public class JSONTagCategoryAds extends JSONBase{
    private JSONTagCategoryAdsData data;

    public static class JSONTagCategoryAdsData implements Serializable {
        /**
         * The slots are independent: any one can be null while later ones are filled, so callers
         * must check each slot rather than stop at the first gap.
         */
        private JSONAdvertise.AdvertiseEntity ad1;
        private JSONAdvertise.AdvertiseEntity ad2;
        private JSONAdvertise.AdvertiseEntity ad3;
        private JSONAdvertise.AdvertiseEntity ad4;
        private JSONAdvertise.AdvertiseEntity ad5;
        private JSONAdvertise.AdvertiseEntity ad6;
        private JSONAdvertise.AdvertiseEntity ad7;
        private JSONAdvertise.AdvertiseEntity ad8;

        public JSONAdvertise.AdvertiseEntity getAd1() {
            return ad1;
        }

        public JSONAdvertise.AdvertiseEntity getAd2() {
            return ad2;
        }

        public JSONAdvertise.AdvertiseEntity getAd3() {
            return ad3;
        }

        public JSONAdvertise.AdvertiseEntity getAd4() {
            return ad4;
        }

        public JSONAdvertise.AdvertiseEntity getAd5() {
            return ad5;
        }

        public JSONAdvertise.AdvertiseEntity getAd6() {
            return ad6;
        }

        public JSONAdvertise.AdvertiseEntity getAd7() {
            return ad7;
        }

        public JSONAdvertise.AdvertiseEntity getAd8() {
            return ad8;
        }
    }

    public JSONTagCategoryAdsData getData() {
        return data;
    }
}
