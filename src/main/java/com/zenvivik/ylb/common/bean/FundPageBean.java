/*
 * Serializable response model for the fund home page config. The top level declares its own
 * retcode and msg. DataBean holds one section per config key: banner, navigation icons, investment
 * entries, hot-selling funds and topic images. Each section pairs a title with a details list of
 * small beans holding display text, a rate pair and a link. Every nested type implements
 * Serializable so the whole object can travel in a Bundle or Intent extra, which also requires
 * BannerBean to be Serializable.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 基金首页配置（轮播、导航图标、投资热点、主题、热销基金）。
 * Field names are the functionId keys of the config response, so gson fills them by name.
 */
public class FundPageBean implements Serializable {

    /**
     * Null when the response carries no data; each section inside may also be null when its key is
     * missing.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive, so an absent key reads as 0 instead of failing the parse.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public static class DataBean implements Serializable {
        /**
         * The banner section uses a type from the lican module, so changes to BannerBean change
         * how this key parses.
         */
        private BannerBean banner_fundindex;
        /**
         * Navigation icons; each NavBean gives a title, an image address and a link.
         */
        private IconsFundindexBean icons_fundindex;
        /**
         * The fund_fundindex key holds the investment section, typed as InvestmentBean; renaming
         * the field would stop gson from filling it.
         */
        private InvestmentBean fund_fundindex;
        /**
         * Hot-selling funds; their rows have the same text and rate fields as the investment rows
         * but no tag.
         */
        private HotfundBean hot_fundindex;
        /**
         * Topic images, each made of only an image and a link.
         */
        private TopicconceptBean topic_fundindex;

        public BannerBean getBanner_fundindex() {
            return banner_fundindex;
        }

        public void setBanner_fundindex(BannerBean banner_fundindex) {
            this.banner_fundindex = banner_fundindex;
        }

        public IconsFundindexBean getIcons_fundindex() {
            return icons_fundindex;
        }

        public void setIcons_fundindex(IconsFundindexBean icons_fundindex) {
            this.icons_fundindex = icons_fundindex;
        }

        public InvestmentBean getFund_fundindex() {
            return fund_fundindex;
        }

        public void setFund_fundindex(InvestmentBean fund_fundindex) {
            this.fund_fundindex = fund_fundindex;
        }

        public HotfundBean getHot_fundindex() {
            return hot_fundindex;
        }

        public void setHot_fundindex(HotfundBean hot_fundindex) {
            this.hot_fundindex = hot_fundindex;
        }

        public TopicconceptBean getTopic_fundindex() {
            return topic_fundindex;
        }

        public void setTopic_fundindex(TopicconceptBean topic_fundindex) {
            this.topic_fundindex = topic_fundindex;
        }

        /**
         * 导航图标
         */
        public static class IconsFundindexBean implements Serializable {
            private String title;
            /**
             * Null when absent; nothing here substitutes an empty list.
             */
            private List<NavBean> details;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<NavBean> getDetails() {
                return details;
            }

            public void setDetails(List<NavBean> details) {
                this.details = details;
            }
        }

        /**
         * Declared at DataBean level rather than inside IconsFundindexBean, so other code names it
         * DataBean.NavBean.
         */
        public static class NavBean implements Serializable {
            private String title;
            private String image;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * Investment section: a title plus rows of ListBeanX.
         */
        public static class InvestmentBean implements Serializable {
            private String title;
            private List<ListBeanX> details;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBeanX> getDetails() {
                return details;
            }

            public void setDetails(List<ListBeanX> details) {
                this.details = details;
            }

            public static class ListBeanX implements Serializable {
                /**
                 * Display label for the row; rows in the other sections have no such field.
                 */
                private String tag;
                private String name;
                private String info;
                /**
                 * 收益率数值文本，如 "12.34"，空串按 0 处理
                 */
                private String rateinfo;
                /**
                 * 收益率说明，如 "近一年收益率"
                 */
                private String rateindex;
                /**
                 * Link for the row, kept as the raw string; null when absent.
                 */
                private String link;

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                /**
                 * Returns the raw text; the getter does no conversion, so whoever reads it must
                 * apply the rule that an empty string means 0.
                 */
                public String getRateinfo() {
                    return rateinfo;
                }

                public void setRateinfo(String rateinfo) {
                    this.rateinfo = rateinfo;
                }

                public String getRateindex() {
                    return rateindex;
                }

                public void setRateindex(String rateindex) {
                    this.rateindex = rateindex;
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
         * Same title-plus-details shape as InvestmentBean, but its rows are ListBean.
         */
        public static class HotfundBean implements Serializable {
            private String title;
            private List<ListBean> details;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBean> getDetails() {
                return details;
            }

            public void setDetails(List<ListBean> details) {
                this.details = details;
            }

            /**
             * Uses the same keys as ListBeanX apart from tag; the rate fields here are also plain
             * strings.
             */
            public static class ListBean implements Serializable {
                private String name;
                private String info;
                /**
                 * Kept as text, like ListBeanX.rateinfo, so any numeric use has to parse it first.
                 */
                private String rateinfo;
                private String rateindex;
                private String link;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public String getRateinfo() {
                    return rateinfo;
                }

                public void setRateinfo(String rateinfo) {
                    this.rateinfo = rateinfo;
                }

                public String getRateindex() {
                    return rateindex;
                }

                public void setRateindex(String rateindex) {
                    this.rateindex = rateindex;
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
         * Topic section: a title and a list of image tiles.
         */
        public static class TopicconceptBean implements Serializable {
            private String title;
            private List<ListBeanXX> details;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBeanXX> getDetails() {
                return details;
            }

            public void setDetails(List<ListBeanXX> details) {
                this.details = details;
            }

            /**
             * Each tile carries only an image address and a link, with no title or text.
             */
            public static class ListBeanXX implements Serializable {
                private String image;
                private String link;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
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
