/*
 * Models the home page core image area as two independent sections under data. Each section has a
 * title and a list of picture items. Items in the will list carry a category used to open a
 * portfolio detail, and items in the fund list carry a link to open directly. The classes only
 * hold values; choosing what a tap does is left to the caller.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * 首页核心图片区：will 为“心愿能实现”推荐（点击按 category 进入智能组合详情），
 * fund 为热门基金图片（点击打开 link）。字段名即接口返回的 key。
 */
public class HomeCoreBean extends BaseNetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either section may be null when its key is missing, so callers need to check will and fund
     * separately before using them.
     */
    public static class DataBean {
        private WillBean will;
        private FundBean fund;

        public WillBean getWill() {
            return will;
        }

        public void setWill(WillBean will) {
            this.will = will;
        }

        public FundBean getFund() {
            return fund;
        }

        public void setFund(FundBean fund) {
            this.fund = fund;
        }

        /**
         * Its list items differ from the fund section's items only in carrying category instead of
         * link, so the two item types cannot be swapped.
         */
        public static class WillBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * piclink is the picture to show; category is passed on as is to select the portfolio
             * and is not checked here.
             */
            public static class ListBean {
                private String piclink;
                private String category;

                public String getPiclink() {
                    return piclink;
                }

                public void setPiclink(String piclink) {
                    this.piclink = piclink;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }
            }
        }

        /**
         * Same title-plus-list layout as WillBean, but with its own item type because a tap opens
         * a link instead of a category page.
         */
        public static class FundBean {
            private String title;
            private List<ListBeanXX> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * A separate type from WillBean.ListBean even though both have piclink, because the
             * second field is link, not category.
             */
            public static class ListBeanXX {
                private String piclink;
                private String link;

                public String getPiclink() {
                    return piclink;
                }

                public void setPiclink(String piclink) {
                    this.piclink = piclink;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }
            }
        }
    }
}
