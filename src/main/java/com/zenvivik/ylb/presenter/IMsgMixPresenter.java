/*
 * Loads pages of notices for a mixed-message list and binds each notice to a list row.
 * `refreshPage` calls the `onRefreshPage` hook, then builds a POST-style `JsonRequest`, keeps it
 * in `mRequest` and sends it. The response listener turns the request lifecycle into calls to the
 * `onRequest*` hooks, tagged with the caller's `type`. All of those hooks are empty here, so a
 * subclass supplies the list behaviour. `MyViewHolderItem` renders the returned notice beans and
 * resizes the image area to the screen width.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseListNetResult;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.setting.GlobalInfo;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMsgMixPresenter extends IXListViewPresenter {

    public IMsgMixPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * type==1刷新，其余加载更多
     */
    @Override
    public void refreshPage(String nextRefreshUrl, int page, int pageSize, int type) {
        // The hook runs before the request is built, so a subclass can reset its state first. The
        // request is stored in `mRequest` before it is sent.
        onRefreshPage();
        send(mRequest = getRefreshRequest(nextRefreshUrl, page, pageSize, type));
    }

    @Override
    public Request getRefreshRequest(String nextRefreshUrl, int page, int pageSize, int type) {
        // Only `page` and `pageSize` change between calls. `nextRefreshUrl` is ignored, and the
        // other entries are the same constant strings on every call.
        Map<String, String> params = new HashMap<>();
        //平台id
        params.put("platid", "2");
        params.put("homepage", "0");
        params.put("latest", "0");
        //页数
        params.put("page", "" + page);
        //每页条数
        params.put("pagesize", "" + pageSize);
        // The response is parsed into the notice result type declared on `IHomePresenter`, so this
        // list and that presenter share one bean shape.
        Request request = new JsonRequest<IHomePresenter.GonggaoNetResult>(1,
                "https://api.example/cms/notice/historyList", params, new RequestHandlerListener<IHomePresenter.GonggaoNetResult>(getContext()) {

            @Override
            public void onSuccess(String url, IHomePresenter.GonggaoNetResult result) {
                // If the result, its data or its list is null, neither the success hook nor the
                // database save runs, so the hooks see no success for that response.
                if (null != result && null != result.getData() && null != result.getData().getList()) {
                    onRequestSuccess(type, result.getData().getList());
                    // The list is saved locally only after the success hook has handled it.
                    MsgEntityDaoUtil.getInstance().saveGonggaoDataList(result.getData().getList());
                }
            }

            @Override
            public void onFailure(String url, int statusCode, String content, Object obj) {
                onRequestFailure(type);
            }

            @Override
            public void onStart(Request request) {
                // Each `super` call runs before the hook, so the base listener's own start and end
                // work is kept.
                super.onStart(request);
                onRequestStart(type);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(type);
            }
        }, IHomePresenter.GonggaoNetResult.class);

        return request;
    }

    /**
     * The five empty hooks below are the extension points that subclasses override to update the
     * list view.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int type) {

    }

    @Override
    public void onRequestEnd(int type) {

    }

    @Override
    public void onRequestSuccess(int type, List<? extends BaseBean> items) {

    }

    @Override
    public void onRequestFailure(int type) {

    }

    /**
     * Builds 20 local items without any network call. For example, `type` 2 with `nextRefreshUrl`
     * "20" makes ids 20 to 39. Any `type` other than 1 needs `nextRefreshUrl` to be an integer
     * string, otherwise `parseInt` throws.
     */
    private void getTestRequestResult(String nextRefreshUrl, int type) {
        onRequestStart(type);
        int start = 0;
        if (type == 1) {
            start = 0;
        } else {
            start = Integer.parseInt(nextRefreshUrl);
        }
        MsgNetResult result = new MsgNetResult();
        result.setData(new BaseListNetResult.NetData());
        List<BaseBean> list = new ArrayList<>();
        for (int i = start; i < start + 20; i++) {
            MsgNetResult.MsgDataBean item = new MsgNetResult.MsgDataBean();
            item.setId(i + "");
            item.setTitle((i) + getContext().getString(R.string.app_name) + "新功能上线公告");
            item.setMsgContent(getContext().getString(R.string.app_name) + "新功能上线公告");
            item.setTime("2016年5月24日11:04:26");

            list.add(item);
        }
        // The wrapper result is filled, but only the list itself reaches the hooks.
        result.getData().setList(list);

        onRequestEnd(type);
        onRequestSuccess(type, list);
        onRequestFailure(type);
    }

    /**
     * Sets the height to 320/750 of the screen width. For example, a width of 1080 gives
     * 1080*320/750 = 460 after integer division. A zero or negative width falls back to 150 dp,
     * and a null view is ignored.
     */
    private static void setGonggaoImgViewHeight(View view, int screenWidth) {
        if (view != null) {
            //根据分辨率的宽度，设置图片高度
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = screenWidth * 320 / 750;

            if (params.height <= 0) {
                params.height = MyUtil.convertDpToPx(150.0F);
            }
            view.setLayoutParams(params);
        }

    }

    /**
     * Result wrapper with simple message beans. Inside this file, only `getTestRequestResult`
     * creates these beans.
     */
    public static class MsgNetResult extends BaseListNetResult {
        public static final String TAG = "MsgNetResult";

        public static class MsgDataBean extends BaseNetBean {
            public static final String TAG = "MsgNetResult.MsgDataBean";

            private String title;
            private String msgContent;
            private String time;
            /**
             * Package-private and false by default. Nothing in this file sets it.
             */
            boolean isRead = false;

            public boolean isRead() {
                return isRead;
            }

            public void setRead(boolean read) {
                isRead = read;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

        }
    }

    public static class MyViewHolderItem extends BaseViewHolder {

        @Bind(R.id.msg_mix_time_tv)
        TextView msg_mix_time_tv;
        @Bind(R.id.msg_mix_title_tv)
        TextView msg_mix_title_tv;
        @Bind(R.id.msg_mix_content_tv)
        TextView msg_mix_content_tv;
        @Bind(R.id.msg_mix_img_layout)
        ViewGroup msg_mix_img_layout;
        @Bind(R.id.msg_mix_img_iv)
        ImageView msg_mix_img_iv;
        @Bind(R.id.msg_mix_img_tip_tv)
        TextView msg_mix_img_tip_tv;
        @Bind(R.id.msg_mix_line)
        View msg_mix_line;
        @Bind(R.id.msg_mix_detail_layout)
        ViewGroup msg_mix_detail_layout;

        public MyViewHolderItem(View convertView, Integer viewType) {
            super(convertView, viewType);
        }

        @Override
        public void bind(BaseBean item) {

            // Items of any other bean type leave the row showing whatever it held before.
            if (!(item instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean)) {
                return;
            }
            IHomePresenter.GonggaoNetResult.GonggaoDataBean gonggaoDataBean = (IHomePresenter.GonggaoNetResult.GonggaoDataBean) item;

            msg_mix_title_tv.setText(gonggaoDataBean.getTitle());
            // `begintime` must be a numeric string, otherwise `parseLong` throws during binding.
            msg_mix_time_tv.setText(MyTimeUtil.formatDefault(Long.parseLong(gonggaoDataBean.getBegintime())));
            msg_mix_content_tv.setText(gonggaoDataBean.getContent());
            // The image height is recomputed on every bind from the global screen width.
            setGonggaoImgViewHeight(msg_mix_img_iv, GlobalInfo.mScreenWidth);
        }

        /**
         * Left empty, so rows register no click listener through this holder.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {

        }
    }
}
