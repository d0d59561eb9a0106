/*
 * Models the home page product recommendations as two sections under data. recommend holds the
 * cards shown side by side, and hot holds the longer product list. Both item types keep rates as
 * display text with a percent sign, so any numeric use needs the sign removed before parsing.
 * Nothing here validates or formats values; views show the strings as received.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * 首页产品推荐：recommend 为左右两张推荐卡片，hot 为热门产品列表。
 * 收益率（growthrate、interadd）是带“%”的文字，如 "6.5%"。字段名即接口返回的 key。
 */
public class HomeHotProductBean extends BaseNetResult {

    /**
     * Null until set; the whole recommendation area has nothing to show when the response lacks
     * data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * recommend and hot are independent and may each be null, so check each one before reading its
     * list.
     */
    public static class DataBean {
        private RecommendBean recommend;
        private HotBean hot;

        public RecommendBean getRecommend() {
            return recommend;
        }

        public void setRecommend(RecommendBean recommend) {
            this.recommend = recommend;
        }

        public HotBean getHot() {
            return hot;
        }

        public void setHot(HotBean hot) {
            this.hot = hot;
        }

        /**
         * The list is meant to fill the two cards; the bean itself does not limit its size, so the
         * view decides how many entries it uses.
         */
        public static class RecommendBean {
            private String title;
            private List<ListBeanX> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * A recommendation card's item; it lacks the cate and desc fields that the hot list
             * items have.
             */
            public static class ListBeanX {
                private String name;
                /**
                 * Kept as text such as "6.5%"; to compute with it, strip the trailing "%" first,
                 * so "6.5%" parses to 6.5.
                 */
                private String growthrate;
                private String interadd;
                /**
                 * Display text shown with the rate; it is passed through without change.
                 */
                private String growthratedesc;
                /**
                 * The address opened when the card is tapped; no check is made here that it is
                 * present or well formed.
                 */
                private String link;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGrowthrate() {
                    return growthrate;
                }

                public void setGrowthrate(String growthrate) {
                    this.growthrate = growthrate;
                }

                public String getInteradd() {
                    return interadd;
                }

                public void setInteradd(String interadd) {
                    this.interadd = interadd;
                }

                public String getGrowthratedesc() {
                    return growthratedesc;
                }

                public void setGrowthratedesc(String growthratedesc) {
                    this.growthratedesc = growthratedesc;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }
            }
        }

        /**
         * Same title-plus-list layout as RecommendBean, with a richer item type for each row.
         */
        public static class HotBean {
            private String title;
            /**
             * May be null or empty; views should show no rows in both cases instead of assuming
             * entries exist.
             */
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
             * 一个热门产品：cate 为类别标签，name 为期限等名称，desc 为说明。
             */
            public static class ListBean {
                /**
                 * Display strings only; none of them drives any logic in this class.
                 */
                private String cate;
                private String name;
                private String desc;
                /**
                 * Same format as the recommendation cards: a percent text such as "6.5%", not a
                 * number.
                 */
                private String growthrate;
                private String interadd;
                private String growthratedesc;
                /**
                 * Tap target for the row; like every field here it may be null when missing from
                 * the response.
                 */
                private String link;

                public String getCate() {
                    return cate;
                }

                public void setCate(String cate) {
                    this.cate = cate;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getGrowthrate() {
                    return growthrate;
                }

                public void setGrowthrate(String growthrate) {
                    this.growthrate = growthrate;
                }

                public String getInteradd() {
                    return interadd;
                }

                public void setInteradd(String interadd) {
                    this.interadd = interadd;
                }

                public String getGrowthratedesc() {
                    return growthratedesc;
                }

                public void setGrowthratedesc(String growthratedesc) {
                    this.growthratedesc = growthratedesc;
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
