/*
 * Loads the home page's data through separate requests. Each request builds a fresh parameter map,
 * sends it through the inherited send with a HomeRequestListener, and hands the parsed answer to
 * its own onGetXxx callback. The listener keeps one flag per request, and that flag decides
 * whether the progress dialog is shown in onStart and hidden in onEnd. Only the notice request
 * does extra work before its callback: it stores the received list through MsgEntityDaoUtil. The
 * requests share no state and may be sent in any order; the nested classes are the shapes each
 * JsonRequest parses its answer into.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.bean.HomeCoreBean;
import com.zenvivik.ylb.common.bean.HomeHotProductBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.ui.fragment.MessageCenterFragment;
import com.zenvivik.ylb.utils.MyDeviceIdUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页数据：广告位、公告、推荐稳盈宝与热门基金、核心图片区、产品推荐、搜索栏配置和未读消息数。
 * 每个请求的结果通过对应的 onGetXxx 回调交给页面；广告、公告和稳盈宝/基金三项由页面必须处理。
 * 参数 isShowDialog 为 true 时请求期间显示进度框。
 */
public abstract class IHomePresenter extends IBasePresenter {

    /** 公告每次取的条数 */
    private static final int GONGGAO_PAGE_SIZE = 10;

    /**
     * The view is handed to IBasePresenter; getContext, send, showDialog and hideDialog used below
     * are not declared here and come from that base.
     */
    public IHomePresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    /**
     * 取一个广告位的图片，key 为广告位标识（如 yxgl_advertinfo_app_banner_new2），结果连同 key 一起回调。
     */
    public void sendGetAdsImgsRequest(final String key, final boolean isShowDialog) {
        // A new map is built on every call, so requests sent at the same time never share
        // parameters; the slot key travels as the channel parameter.
        Map<String, String> params = new HashMap<>();
        params.put("channel", key);
        params.put("platid", "2");
        send(new JsonRequest<>(1, "https://app.example/cms/advert/list", params,
                new HomeRequestListener<AdsNetResult>(isShowDialog) {
                    @Override
                    public void onSuccess(String url, AdsNetResult result) {
                        // key is taken from the call, not read from the answer, so when several
                        // slots are requested at once each result still reaches the view together
                        // with the slot it was asked for.
                        onGetAdsImgsSuccess(key, result);
                    }
                }, AdsNetResult.class));
    }

    /**
     * 取首页公告条的公告；latest 为起始的公告 id（"0" 表示最新）。取到的公告存入消息库，
     * 这样点击后可以标记为已读。
     */
    public void sendGetGonggaoRequest(String latest, final boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("platid", "2");
        params.put("homepage", "1");
        // latest is sent unchanged; with page fixed at 1 and pagesize at GONGGAO_PAGE_SIZE, each
        // call asks for only one page of at most 10 notices.
        params.put("latest", latest);
        params.put("page", "1");
        params.put("pagesize", "" + GONGGAO_PAGE_SIZE);
        send(new JsonRequest<>(1, "https://api.example/cms/notice/historyList", params,
                new HomeRequestListener<GonggaoNetResult>(isShowDialog) {
                    @Override
                    public void onSuccess(String url, GonggaoNetResult result) {
                        // Saving is skipped when the answer, its data or its list is missing, but
                        // the callback below still runs, so onGetGonggaoSuccess can receive null
                        // or an answer without a list.
                        if (result != null && result.getData() != null && result.getData().getList() != null) {
                            try {
                                // Storing happens before the view is called, so each notice the
                                // bar shows has already been saved and can be marked read.
                                MsgEntityDaoUtil.getInstance().saveGonggaoDataList(result.getData().getList());
                            } catch (Exception e) {
                                // id、ctime 不是数字时存不进消息库，公告条照常显示
                                e.printStackTrace();
                            }
                        }
                        onGetGonggaoSuccess(result);
                    }
                }, GonggaoNetResult.class));
    }

    /**
     * 取首页推荐的稳盈宝列表和热门基金列表（同一个接口返回）。
     */
    public void sendGetWybJijinRequest(final boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("platid", "2");
        // Both recommended lists come back in one answer; nothing is checked here, so the view
        // must handle a null result or null lists itself.
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/home/wybAndFund", params,
                new HomeRequestListener<WybJijinResult>(isShowDialog) {
                    @Override
                    public void onSuccess(String url, WybJijinResult result) {
                        onGetWybJijinSuccess(result);
                    }
                }, WybJijinResult.class));
    }

    /**
     * 首页核心图片区（心愿推荐和热门基金图片）。
     */
    public void getHomeMainData() {
        Map<String, String> params = new HashMap<>();
        params.put("platid", "2");
        // Sent without a progress dialog, and the result goes to onGetPicList unchecked, so it may
        // be null.
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/home/core", params,
                new HomeRequestListener<HomeCoreBean>(false) {
                    @Override
                    public void onSuccess(String url, HomeCoreBean result) {
                        onGetPicList(result);
                    }
                }, HomeCoreBean.class));
    }

    /**
     * 首页产品推荐（推荐卡片和热门产品）。结果为空时不回调。
     */
    public void getHomeHotProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("platid", "2");
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/home/hotProduct", params,
                new HomeRequestListener<HomeHotProductBean>(false) {
                    @Override
                    public void onSuccess(String url, HomeHotProductBean result) {
                        // Unlike the core-image request, a null answer or missing data drops the
                        // result silently, so the view keeps whatever it showed before.
                        if (result != null && result.getData() != null) {
                            onGetHotProductSuccess(result);
                        }
                    }
                }, HomeHotProductBean.class));
    }

    /**
     * 搜索栏配置（提示文字）。没有 data 时不回调。
     */
    public void getConfigSearch() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "value");
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/home/search", params,
                new HomeRequestListener<ConfigSearch>(false) {
                    @Override
                    public void onSuccess(String url, ConfigSearch result) {
                        // Same filter as the hot-product request: only an answer with data reaches
                        // onGetConfigSearchSuccess.
                        if (result != null && result.getData() != null) {
                            onGetConfigSearchSuccess(result);
                        }
                    }
                }, ConfigSearch.class));
    }

    /**
     * 本设备的未读消息情况。只有 retcode 为 0 的结果才回调。
     */
    public void getAllUnReadMessageCount() {
        Map<String, String> params = new HashMap<>();
        // The device id is read from the presenter's context on every call and sent as the
        // devicetoken the unread state is asked for.
        params.put("devicetoken", MyDeviceIdUtil.getDeviceId(getContext()));
        send(new JsonRequest<>(1, "https://app.example/api/cms/notice/last", params,
                new HomeRequestListener<MessageCenterFragment.MessageCenterBean>(false) {
                    @Override
                    public void onSuccess(String url, MessageCenterFragment.MessageCenterBean result) {
                        // A non-zero retcode is treated like no answer: the view is not told, so
                        // it keeps its last unread state.
                        if (result != null && result.getRetcode() == 0) {
                            onGetUrReadMessageSucdcess(result);
                        }
                    }
                }, MessageCenterFragment.MessageCenterBean.class));
    }

    /**
     * The three abstract callbacks must be implemented by every subclass; the four below default
     * to doing nothing, so a page overrides only the extra sections it shows.
     */
    public abstract void onGetAdsImgsSuccess(String key, AdsNetResult result);

    public abstract void onGetGonggaoSuccess(GonggaoNetResult result);

    /**
     * Protected, unlike the other callbacks, so outside code can reach it only from this package
     * or a subclass.
     */
    protected abstract void onGetWybJijinSuccess(WybJijinResult result);

    public void onGetPicList(HomeCoreBean homeCoreBean) {
    }

    public void onGetHotProductSuccess(HomeHotProductBean hotProductBean) {
    }

    public void onGetConfigSearchSuccess(ConfigSearch configSearch) {
    }

    public void onGetUrReadMessageSucdcess(MessageCenterFragment.MessageCenterBean messageCenterBean) {
    }

    /**
     * 首页请求共用的监听：按需显示、隐藏进度框，失败时只交给基类提示。
     */
    private abstract class HomeRequestListener<T> extends RequestHandlerListener<T> {
        /**
         * Fixed at construction, so showing and hiding are decided by the same value and a dialog
         * opened in onStart is the one closed in onEnd.
         */
        private final boolean isShowDialog;

        HomeRequestListener(boolean isShowDialog) {
            // As a non-static inner class the listener holds the enclosing presenter, takes its
            // context from it, and keeps it referenced until the request lets go of the listener.
            super(IHomePresenter.this.getContext());
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void onStart(Request request) {
            // The base start handling runs before the dialog appears.
            super.onStart(request);
            if (isShowDialog) {
                showDialog(request);
            }
        }

        @Override
        public void onEnd(Request request) {
            // The dialog is hidden after the base end handling; this is the only place the
            // listener closes it.
            super.onEnd(request);
            if (isShowDialog) {
                hideDialog(request);
            }
        }
    }

    /**
     * 广告位结果：data.list 为广告图，picurl 为图片地址，piclink 为点击打开的链接。
     */
    public static class AdsNetResult extends BaseNetResult {
        /**
         * Null when the answer has no data, so onGetAdsImgsSuccess has to check it before reading
         * the list.
         */
        private AdsData data;

        public AdsData getData() {
            return data;
        }

        public void setData(AdsData data) {
            this.data = data;
        }

        public static class AdsData extends BaseBean {
            private List<AdsDataBean> list;

            public List<AdsDataBean> getList() {
                return list;
            }

            public void setList(List<AdsDataBean> list) {
                this.list = list;
            }
        }

        public static class AdsDataBean extends BaseNetBean {
            private String picurl;
            private String piclink;

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getPiclink() {
                return piclink;
            }

            public void setPiclink(String piclink) {
                this.piclink = piclink;
            }
        }
    }

    /**
     * 公告结果：data.list 为公告。时间字段（begintime、endtime、ctime）是毫秒数的文字，id 为数字文字；
     * isRead 只在本地使用。
     */
    public static class GonggaoNetResult extends BaseNetResult {
        private GonggaoData data;

        public GonggaoData getData() {
            return data;
        }

        public void setData(GonggaoData data) {
            this.data = data;
        }

        public static class GonggaoData extends BaseBean {
            private List<GonggaoDataBean> list;

            public List<GonggaoDataBean> getList() {
                return list;
            }

            public void setList(List<GonggaoDataBean> list) {
                this.list = list;
            }
        }

        public static class GonggaoDataBean extends BaseNetBean {
            private String title;
            private String content;
            private String url;
            private String begintime;
            private String endtime;
            private String ctime;
            /**
             * Every newly built notice starts as unread; only setRead changes it.
             */
            private boolean isRead = false;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public boolean isRead() {
                return isRead;
            }

            public void setRead(boolean read) {
                isRead = read;
            }
        }
    }

    /**
     * 首页推荐：wyblist 为推荐的稳盈宝，fundlist 为热门基金。
     */
    public static class WybJijinResult extends BaseNetResult {
        private WybJijinData data;

        public WybJijinData getData() {
            return data;
        }

        public void setData(WybJijinData data) {
            this.data = data;
        }

        public static class WybJijinData extends BaseBean {
            /**
             * Reuses the item beans of IWybItemPresenter and IFundItemPresenter, so an entry here
             * has exactly the type those item presenters use.
             */
            private List<IWybItemPresenter.WybItemNetResult.WybItemNetDataBean> wyblist;
            private List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> fundlist;

            public List<IWybItemPresenter.WybItemNetResult.WybItemNetDataBean> getWyblist() {
                return wyblist;
            }

            public void setWyblist(List<IWybItemPresenter.WybItemNetResult.WybItemNetDataBean> wyblist) {
                this.wyblist = wyblist;
            }

            public List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> getFundlist() {
                return fundlist;
            }

            public void setFundlist(List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> fundlist) {
                this.fundlist = fundlist;
            }
        }
    }

    /**
     * 搜索栏配置：data.title 为搜索框的提示文字。
     */
    public static class ConfigSearch extends BaseNetResult {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean extends BaseBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * 首页功能入口配置：每项有名称，linkUrl 不为空时点击直接打开它。
     */
    public static class FnConfigNetResult extends BaseNetResult {

        public static class FnConfigDataBean extends BaseBean {
            private String name;
            private String linkUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
