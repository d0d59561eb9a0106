/*
 * Builds the row list behind the account screen's RecyclerView and fills it from cached or fetched
 * asset totals. Each row is an AssetListInfo whose view type picks its layout, and most rows share
 * the one mAssetFlag. setLoginUiChange reads the per-user cache, while doRequestAccountInfo
 * fetches, caches and handles fresh totals. Both paths end in handlerAccountResponse, which
 * rebuilds the list through initListData and then calls onRefreshMenuView. doRequestActive only
 * stores an activity title and link, which initListData reads, so the activity row appears only if
 * that request succeeded before the account data was handled.
 */
package com.zenvivik.ylb.ui.fragment.account.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetListInfo;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.home.bean.ActiviyAssetResult;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.utils.MyGsonUtil;
import com.zenvivik.ylb.utils.MyUtil;
import com.zenvivik.ylb.utils.NullCheckUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能： 我的 Fragment 的数据请求及类型切换的处理
 */

public class AccountPresenter extends IBasePresenter {

    // 跳转的其他 Fragment 的 Position 标记
    private final AssetListInfo.AssetFlag mAssetFlag;
    // 加入数据的集合对象
    private final List<AssetListInfo> sourceList;

    // 活动的标题 url
    private String activeUrl;
    /**
     * Written only by a successful doRequestActive and read only by initListData, so their values
     * at rebuild time decide the activity row.
     */
    private String activeTitle;

    /**
     * 构造方法
     *
     * @param baseView     接口
     * @param sourceList   RecyclerView 的数据列表结合
     * @param mAssetFlag   跳转Fragment flag
     */
    public AccountPresenter(BaseViewImpl baseView, @Nullable List<AssetListInfo> sourceList,
                            AssetListInfo.AssetFlag mAssetFlag) {
        super(baseView);

        // The caller's list is kept by reference and cleared and refilled in place, so a view
        // bound to the same list sees the new rows once onRefreshMenuView runs.
        this.sourceList = sourceList;
        // The same flag object is attached to many rows, so setLogin on it changes what every such
        // row reads.
        this.mAssetFlag = mAssetFlag;
    }


    /**
     * 刷新界面的方法--先从SP中获取账户总额，
     * 然后更新到主界面上显示
     */
    public void setLoginUiChange() {
        // 默认用户（未登录）直接返回
        if (UserInfo.getInstance().getUserId().equals("default")) {
            // A user id of "default" skips both the cache lookup and any change to the list.
            return;
        }
        // 取出缓存的账户总额信息
        String assetTotal = MyUtil.getSpValue(UserInfo.getInstance().getUserId() + "assetTotal");
        // With nothing cached yet, the first existing row is just switched to view type 1 so the
        // logged-in header shows before network data arrives.
        if (TextUtils.isEmpty(assetTotal)) {
            if (sourceList != null && sourceList.size() > 0) {
                // 1: 已登录的用户总额视图
                sourceList.get(0).setViewType(1);
                onRefreshMenuView();
            } else if (sourceList != null) {
                AssetListInfo listInfo = new AssetListInfo();
                listInfo.setAssetFlag(mAssetFlag);
                listInfo.setViewType(1);
                // Only reached when the list is empty; a null list is skipped. No
                // refresh is triggered on this path, unlike the branch above.
                sourceList.add(listInfo);
            }
        } else {
            // The cache holds the JSON that doRequestAccountInfo saved, so cached totals go
            // through the same handling as a fresh response; if parsing yields null, the list is
            // left as it is.
            AssetInfo assetInfo = MyGsonUtil.getInstance().fromJson(assetTotal, AssetInfo.class);
            // 处理缓存内容
            if (assetInfo != null) {
                handlerAccountResponse(assetInfo);
            }
        }
    }

    /**
     * 获取用户账户信息
     */
	@SuppressLint("HandlerLeak")
	public void doRequestAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "");

        // Request method code 1 is used, and the response body is mapped to AssetInfo.
        send(new JsonRequest<>(1, "https://api.wealth.example/api/asset/total", params,
                new RequestHandlerListener<AssetInfo>(getContext()) {
                    @Override
                    public void onSuccess(String requestUrl, AssetInfo assetInfo) {

                        // 判断非默认用户，存储 账户信息
                        if (!UserInfo.getInstance().getUserId().equals("default")) {
                            // The response is cached under the user id plus "assetTotal" before
                            // handling, which lets the next setLoginUiChange show these totals
                            // without waiting for the network.
                            MyUtil.saveSp(UserInfo.getInstance().getUserId() + "assetTotal",
                                    MyGsonUtil.getInstance().toJson(assetInfo));
                        }
                        handlerAccountResponse(assetInfo);
                    }

                    @Override
                    public void onFailure(String requestUrl, int errorNo, String errorMsg, Object tag) {
                        super.onFailure(requestUrl, errorNo, errorMsg, tag);
                        // Runs after the base listener's own failure handling and leaves the list
                        // untouched.
                        onResponseError();
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }
                }, AssetInfo.class));
    }

    /**
     * 请求活动的 Url 地址和 title
     */
    public void doRequestActive() {
        Map<String, String> params = new HashMap<>();
        params.put("empKey", "empVal");

        send(new JsonRequest<>(1, "https://api.wealth.example/api/cms/app/config?functionId=activity_asset", params,
                new RequestHandlerListener<ActiviyAssetResult>(getContext()) {
                    @Override
                    public void onSuccess(String requestUrl, ActiviyAssetResult assetResult) {
                        // A null at any level of the response nesting ends the callback, and the
                        // earlier title and link are kept.
                        if (assetResult != null && assetResult.getData() != null &&
                                assetResult.getData().getActivity_asset() != null) {
                            List<ActiviyAssetResult.Item> details
                                    = assetResult.getData().getActivity_asset().getDetails();

                            if (details != null && details.size() > 0) {
                                // Only the first detail entry is used, and later entries are
                                // ignored.
                                activeUrl = details.get(0).getLink();
                                activeTitle = details.get(0).getTitle();
                            }
                        }
                    }
                }, ActiviyAssetResult.class));
    }

    /**
     * 处理用户信息返回的数据
     *
     * @param assetInfo 用户信息返回类
     */
    private void handlerAccountResponse(AssetInfo assetInfo) {
        // A response without data neither clears nor refreshes the list.
        if (assetInfo != null && assetInfo.getData() != null) {
            // 加入数据集合数据加载处理
            initListData(assetInfo.getData(), assetInfo.getData().getDetails());
            // Adapter 刷新
            onRefreshMenuView();
        }
    }

    /**
     * 加入数据集合数据加载处理
     *
     * @param userInfo      用户信息
     * @param assetsDetails 用户理财或借贷信息
     */
    @SuppressLint("SimpleDateFormat")
    private void initListData(AssetInfo.DataBean userInfo, List<AssetInfo.DataBean.DetailsBean> assetsDetails) {
        // 清空数据源
        if (sourceList != null) {
            sourceList.clear();
        }
        // 标记用户状态，已经登陆状态
        mAssetFlag.setLogin(userInfo.isLogin());

        // sdf1 parses the server's eight-digit year-month-day string, and sdf2 reformats it as
        // month-day for the label.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        String yesterdateDate = userInfo.getYesterday();
        try {
            if (yesterdateDate != null && !yesterdateDate.equals("")) {
                // A parse failure throws and is caught below, so a malformed date falls back to
                // the same "(元)" label as a missing one.
                userInfo.setYesterday("昨日收益" + "(" + sdf2.format(sdf1.parse(yesterdateDate)) + ")");
            } else {
                userInfo.setYesterday("昨日收益" + "(元)");
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo.setYesterday("昨日收益" + "(元)");
        }

        // 如果用户登陆，展示用户总额信息，如果没有登陆展示默认信息视图
        if (userInfo.isLogin()) {
            AssetListInfo header1 = new AssetListInfo();
            header1.setData(userInfo);
            header1.setAssetFlag(mAssetFlag);
            header1.setViewType(1);
            sourceList.add(header1);
        } else {
            AssetListInfo header3 = new AssetListInfo();
            header3.setViewType(0);
            sourceList.add(header3);
        }

        // 账户总额的概况列表展示
        AssetListInfo header2 = new AssetListInfo();
        header2.setData(userInfo);
        header2.setAssetFlag(mAssetFlag);
        header2.setViewType(2);
        sourceList.add(header2);

        // 添加分割线
        AssetListInfo divider1 = new AssetListInfo();
        divider1.setViewType(3);
        sourceList.add(divider1);

        // 添加用户常用功能入口列表标记
        AssetListInfo commonMenu = new AssetListInfo();
        commonMenu.setAssetFlag(mAssetFlag);
        commonMenu.setViewType(6);
        sourceList.add(commonMenu);

        // 是否包含理财或借贷产品
        if (!NullCheckUtil.isNullOrEmpty(assetsDetails)) {

            // 添加理财或借贷列表
            for (AssetInfo.DataBean.DetailsBean assetsDetail : assetsDetails) {
                // 分割线
                AssetListInfo divider = new AssetListInfo();
                divider.setViewType(3);
                sourceList.add(divider);

                // 标题的标记
                AssetListInfo header = new AssetListInfo();
                header.setViewType(4);
                header.setSection(assetsDetail.getName());
                sourceList.add(header);

                // 理财产品的列表
                AssetListInfo typeMain = new AssetListInfo();
                typeMain.setAssetFlag(mAssetFlag);
                typeMain.setViewType(5);
                // The items are copied into a fresh list, so a detail with null items still gets a
                // type 5 row with an empty list.
                List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemsBeen = new ArrayList<>();
                List<AssetInfo.DataBean.DetailsBean.ItemsBean> items = assetsDetail.getItems();
                if (items != null) {
                    itemsBeen.addAll(items);
                }

                typeMain.setItemList(itemsBeen);
                sourceList.add(typeMain);
            }
        }

        // 底部分割线
        AssetListInfo divider1End = new AssetListInfo();
        divider1End.setViewType(3);
        sourceList.add(divider1End);

        // 活动的添加
        AssetListInfo activeInfo = new AssetListInfo();
        // 添加类型和标题字符串
        activeInfo.setViewType(4);
        // Falls back to "活动" when the activity request has not supplied a title.
        if (TextUtils.isEmpty(activeTitle))
            activeInfo.setSection("活动");
        else
            activeInfo.setSection(activeTitle);

        // Both the activity row and its divider need a non-empty link, so a title alone adds
        // nothing.
        if (activeUrl != null && !"".equals(activeUrl)) {
            // 活动的对应 Url
            activeInfo.setSectionSub(activeUrl);
            activeInfo.setArrow(true);
            sourceList.add(activeInfo);

            AssetListInfo divider5 = new AssetListInfo();
            divider5.setViewType(3);
            sourceList.add(divider5);
        }
    }

    /**
     * 初始化默认itemsList加入数据的列表
     */
    public void initDefaultListData() {
        // 清空数据源
        if (sourceList != null) {
            // Builds a logged-out layout of six rows: header, overview, divider, section title,
            // product list and closing divider. Each content row is marked default.
            sourceList.clear();
        }
        // 标记为非登录状态
        mAssetFlag.setLogin(false);

        // 用户总额默认显示
        AssetListInfo defaultInfo1 = new AssetListInfo();
        defaultInfo1.setDefault(true);
        defaultInfo1.setAssetFlag(mAssetFlag);
        defaultInfo1.setViewType(1);
        sourceList.add(defaultInfo1);

        // 账户总额的概况列表展示（默认）
        AssetListInfo defaultInfo2 = new AssetListInfo();
        defaultInfo2.setDefault(true);
        defaultInfo2.setAssetFlag(mAssetFlag);
        defaultInfo2.setViewType(2);
        sourceList.add(defaultInfo2);

        // 默认列表填充三个占位项
        List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemsCommon = new ArrayList<>();
        AssetInfo.DataBean.DetailsBean.ItemsBean defaultBean = new AssetInfo.DataBean.DetailsBean.ItemsBean();
        defaultBean.setDefault(true);
        defaultBean.setResId(R.drawable.menu_default_icon);
        // The same ItemsBean instance is added three times, so the list holds three references to
        // one object.
        itemsCommon.add(defaultBean);
        itemsCommon.add(defaultBean);
        itemsCommon.add(defaultBean);

        // 添加分割线
        AssetListInfo divider1 = new AssetListInfo();
        divider1.setViewType(3);
        sourceList.add(divider1);

        // 添加理财或借贷产品列表（默认)
        AssetListInfo header = new AssetListInfo();
        header.setDefault(true);
        header.setViewType(4);
        sourceList.add(header);

        // 理财产品的列表
        AssetListInfo typeMain = new AssetListInfo();
        typeMain.setDefault(true);
        typeMain.setAssetFlag(mAssetFlag);
        typeMain.setViewType(5);
        List<AssetInfo.DataBean.DetailsBean.ItemsBean> items = new ArrayList<>();
        // A new list receives the three references, and it is what the type 5 row holds.
        items.addAll(itemsCommon);


        typeMain.setItemList(items);
        sourceList.add(typeMain);

        // 底部分割线
        AssetListInfo divider3 = new AssetListInfo();
        divider3.setViewType(3);
        sourceList.add(divider3);
        // 刷新Adapter
        onRefreshMenuView();
    }

    // 我的页面的界面刷新回调
    public void onRefreshMenuView() {
    }

    /**
     * An empty hook invoked after an account request fails.
     */
    public void onResponseError(){}
}
