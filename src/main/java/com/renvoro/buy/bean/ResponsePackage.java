package com.renvoro.buy.bean;

import java.util.List;

/** The pay platform's packages on sale: {"statusCode","statusMessage","content":[package]}. */
public class ResponsePackage {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One package: cloud storage (businessSubType 0) or AI events (1); price and priceSale in cents, for each of
     * its copys; ext is its terms as JSON text. Sorted by specification, then by months.
     */
    public static class ContentBean implements Comparable<ContentBean> {
        private String id;
        private int price;
        private int priceSale;
        private int copys;
        private String specification;
        private String endTime;
        private boolean isFree;
        private int businessSubType;
        private String ext;
        private ExtBean extObject;

        public String getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getPriceSale() {
            return priceSale;
        }

        public int getCopys() {
            return copys;
        }

        public String getSpecification() {
            return specification;
        }

        public String getEndTime() {
            return endTime;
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

        @Override
        public int compareTo(ContentBean another) {
            int bySpecification = String.valueOf(specification).compareTo(String.valueOf(another.specification));
            return bySpecification != 0 ? bySpecification : Float.compare(extObject.months, another.extObject.months);
        }

        /** The package's terms: how many months it runs; for share capacity, users it may be shared with and watching at once. */
        public static class ExtBean {
            private float months;
            private int maxUser;
            private int quota;

            public float getMonths() {
                return months;
            }

            public int getMaxUser() {
                return maxUser;
            }

            public int getQuota() {
                return quota;
            }
        }
    }
}
