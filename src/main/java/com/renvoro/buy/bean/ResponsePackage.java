package com.renvoro.buy.bean;

import java.util.List;

/** The pay platform's packages on sale: {"statusCode","statusMessage","content":[package]}. */
public class ResponsePackage {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One package: cloud storage (businessSubType 0) or AI events (1); priceSale in cents; ext is its terms as JSON text. */
    public static class ContentBean {
        private String id;
        private int priceSale;
        private boolean isFree;
        private int businessSubType;
        private String ext;
        private ExtBean extObject;

        public String getId() {
            return id;
        }

        public int getPriceSale() {
            return priceSale;
        }

        public boolean isFree() {
            return isFree;
        }

        public int getBusinessSubType() {
            return businessSubType;
        }

        public String getExt() {
            return ext;
        }

        public ExtBean getExtObject() {
            return extObject;
        }

        public void setExtObject(ExtBean extObject) {
            this.extObject = extObject;
        }

        /** The package's terms: how many months it runs. */
        public static class ExtBean {
            private float months;

            public float getMonths() {
                return months;
            }
        }
    }
}
