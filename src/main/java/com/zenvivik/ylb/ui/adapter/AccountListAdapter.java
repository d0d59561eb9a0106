/*
 * Feeds an Android ListView on an account screen from a list of AssetListInfo rows. Each row
 * carries a view type from 0 to 6 that picks one of seven layouts: not logged in, logged-in
 * totals, wallet, empty, section title, a two-column menu grid and coupons. getView inflates a
 * layout and a matching holder once, keeps the holder in the view's tag, and passes every row to
 * onBindViewHolder, which dispatches on the same type to one init method per layout. Menu rows
 * nest a RecyclerView whose MenuListAdapter shares its item list with the row's holder. Clicks are
 * reported through the OnAssetListener given to the constructor, except two buttons in the
 * logged-in row that only toggle a panel on screen.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetListInfo;
import com.zenvivik.ylb.decoration.DividerItemDecoration_br_disappear;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.update.v2.CheckNewVersion;
import com.zenvivik.ylb.ui.views.DecimalMyTextView;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied: changes the caller makes to this list show up once the
     * ListView is told the data changed. A null list makes getCount report 0.
     */
    private List<AssetListInfo> listData = null;
    /**
     * May be null. Every callback site checks for null before calling, so a null listener turns
     * clicks into no-ops.
     */
    private OnAssetListener listener;

    public AccountListAdapter(Context context, List<AssetListInfo> dataList, OnAssetListener listener) {
        this.mContext = context;
        this.listData = dataList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only names a row while the list is unchanged.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default type, 0, and keeps it when reading the row throws, for
        // example when listData is null or position is out of range. Otherwise the row's own view
        // type wins, so a row with type 5 returns 5.
        int type = super.getItemViewType(position);
        try {
            type = listData.get(position).getViewType();
        } catch (Exception e) {

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView builds one recycling pool per type and requires every value from
        // getItemViewType to be below this count. The types in use are 0 to 6, so 10 leaves room
        // above them.
        return 10;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView was produced earlier for a row of the same view type, because
        // ListView recycles per type; that is what lets the tag cast below match.
        View view = convertView;
        int itemViewType = getItemViewType(position);
        ViewHolder holder = null;
        if (view == null) {
            // Each case pairs one layout with the holder that looks up that layout's child views.
            // The pairing must stay in step with the switch in onBindViewHolder, whose init
            // methods cast the holder to the class chosen here.
            switch (itemViewType) {
                case 0:
                    // Inflating against parent with attachToRoot false gives the row the parent's
                    // layout params while leaving ListView in charge of adding it.
                    view = LayoutInflater.from(mContext).inflate(R.layout.account_unlogin_item_layout, parent, false);
                    holder = new AccountUnLoginViewHolder(view);
                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.account_login_item_layout, parent, false);
                    holder = new AccountViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(R.layout.account_wallet_item_layout, parent, false);
                    holder = new WalletViewHolder(view);
                    break;
                case 3:
                    // Type 3 rows get a holder, but onBindViewHolder has no case for them, so the
                    // empty layout shows exactly as inflated.
                    view = LayoutInflater.from(mContext).inflate(R.layout.asset_empty_item_layout, parent, false);
                    holder = new ViewEmptyHolder(view);
                    break;
                case 4:
                    view = LayoutInflater.from(mContext).inflate(R.layout.asset_menu_section_item_layout, parent, false);
                    holder = new ViewSectionHolder(view);
                    break;
                case 5:
                    view = LayoutInflater.from(mContext).inflate(R.layout.asset_menu_content_item_layout, parent, false);
                    holder = new ViewMenuListHolder(view);
                    break;
                case 6:
                    view = LayoutInflater.from(mContext).inflate(R.layout.account_coupon_item_layout, parent, false);
                    holder = new CouponViewHolder(view);
                    break;
                default:
                    break;


            }
            // The holder rides in the view's tag, so a recycled view skips the findViewById
            // lookups done in each holder constructor.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs on both paths, fresh and recycled. A recycled view still carries whatever
        // the last row of that type set, so each init method has to set every state it relies on.
        onBindViewHolder(holder, position);
        return view;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatches on the row's own type rather than on getItemViewType. Both give the same
        // value whenever the lookup succeeds, so the holder built in getView matches the cast in
        // each init method.
        AssetListInfo data = listData.get(position);
        switch (data.getViewType()) {
            case 0:
                initUnLoginView(holder, data);
                break;
            case 1:
                initLoginView(holder, data);
                break;
            case 2:
                initWalletView(holder, data);
                break;
            case 4:
                initSectionTitle(holder, data);
                break;
            case 5:
                initMenuList(holder, data);
                break;
            case 6:
                initcouponView(holder, data);
                break;
            default:
                break;
        }
    }

    /**********************以下是布局初始化*****************************/

    /**
     * 初始化未登录
     *
     * @param holder
     */
    private void initUnLoginView(ViewHolder holder, AssetListInfo data) {
        // The cast relies on getView having built an AccountUnLoginViewHolder for type 0. The
        // whole button area reports to the listener, which decides how the login happens.
        AccountUnLoginViewHolder holder1 = (AccountUnLoginViewHolder) holder;
        holder1.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.login();
                }
            }
        });

    }


    /**
     * 初始化标题相关数据
     *
     * @param holder
     * @param data
     */
    private void initSectionTitle(ViewHolder holder, final AssetListInfo data) {
        // Guards against a holder of another class, so a mismatched type returns without binding
        // instead of throwing ClassCastException on the cast below.
        if (!(holder instanceof ViewSectionHolder)) {
            return;
        }

        ViewSectionHolder viewSectionHolder = (ViewSectionHolder) holder;
        // A default row shows a placeholder title with no arrow and gets no click listener in this
        // bind.
        if (data.isDefault()) {
            viewSectionHolder.txtTitle.setText("--");
            viewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Non-default rows show the section text and show the right-hand arrow only when
            // isArrow is true. A title click passes the whole row's data, so the listener can read
            // anything the row carries.
            viewSectionHolder.txtTitle.setText(data.getSection());
            if (data.isArrow()) {
                viewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.y_arrow_right_icon, 0);
            } else {
                viewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewSectionHolder.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onActiveClick(data);
                    }
                }
            });

        }
    }




    /**
     * 初始化菜单列表
     *
     * @param holder
     * @param data
     */
    private void initMenuList(ViewHolder holder, AssetListInfo data) {
        if (!(holder instanceof ViewMenuListHolder)) {
            return;
        }
        ViewMenuListHolder viewMenuListHolder = (ViewMenuListHolder) holder;
        // The flag is set before the list: setListData pushes the holder's current flag into the
        // inner adapter.
        viewMenuListHolder.setAssetFlag(data.getAssetFlag());
        viewMenuListHolder.setListData(data.getItemList());
        // The listener is handed on to the inner MenuListAdapter, which calls onItemClick for grid
        // cells.
        viewMenuListHolder.setListener(listener);
    }

    /**
     * 初始化已经登陆的界面
     *
     * @param holder
     * @param data
     */
    private void initLoginView(ViewHolder holder, final AssetListInfo data) {
        // Default rows show -- in all four amount fields and hide both the more button and the
        // in-transit panel.
        final AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        if (data.isDefault()) {
            accountViewHolder.totalMoney.setText("--");
            accountViewHolder.transferToComfirm.setText("--");
            accountViewHolder.yeastDayEarnings.setText("--");
            accountViewHolder.totalRevenue.setText("--");
            accountViewHolder.imgBtnMore.setVisibility(View.GONE);
            accountViewHolder.confirmLayout.setVisibility(View.GONE);
        } else {

            final AssetInfo.DataBean assetData = data.getData();
            AssetListInfo.AssetFlag assetFlag = data.getAssetFlag();
            // Preferences live in a file named after the current passport id, so each account
            // keeps its own show/hide choice. Only the isShowAssets key is read here, and it
            // counts as true when never stored.
            SharedPreferences sp = mContext.getSharedPreferences(UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE);
            // A missing flag is replaced by a new AssetFlag, whose default isShow value then
            // decides how the amounts are formatted.
            if (assetFlag == null) {
                assetFlag = new AssetListInfo.AssetFlag();
            }

            if (assetData != null) {

                // All four amounts pass the same isShow value to MyUtil.getNumber2Format, so they
                // follow one setting together.
                accountViewHolder.totalMoney.setText(MyUtil.getNumber2Format(assetData.getTotal(), assetFlag.isShow()));
                accountViewHolder.transferToComfirm.setText(MyUtil.getNumber2Format(assetData.getTotal_transit(), assetFlag.isShow()));
                accountViewHolder.yeastDayEarnings.setText(MyUtil.getNumber2Format(assetData.getLastincome(), assetFlag.isShow()));
                accountViewHolder.totalRevenue.setText(MyUtil.getNumber2Format(assetData.getTotal_income(), assetFlag.isShow()));
                accountViewHolder.txtYestday.setText(assetData.getYesterday());
                // The in-transit panel starts collapsed on every bind. The two image buttons below
                // only toggle it on screen.
                accountViewHolder.confirmLayout.setVisibility(View.GONE);
                // The checkbox is set from the stored preference, not from assetFlag.isShow(),
                // which is what formats the amounts above.
                if (sp.getBoolean("isShowAssets", true)) {
                    accountViewHolder.eayCheckbox.setChecked(true);
                } else {
                    accountViewHolder.eayCheckbox.setChecked(false);
                }
                // The more button appears only when something is in transit. With total_transit of
                // 0 a padding image takes its place; with any positive value the button shows and
                // the padding is hidden.
                if (assetData.getTotal_transit() > 0) {
                    accountViewHolder.imgPadding.setVisibility(View.GONE);
                    accountViewHolder.imgBtnMore.setVisibility(View.VISIBLE);
                } else {
                    accountViewHolder.imgPadding.setVisibility(View.VISIBLE);
                    accountViewHolder.imgBtnMore.setVisibility(View.GONE);

                }

                // Hiding the panel brings the more button back, and opening the panel through the
                // more button hides the button. After either click exactly one of the two is
                // visible.
                accountViewHolder.imgHide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountViewHolder.imgBtnMore.setVisibility(View.VISIBLE);
                        accountViewHolder.confirmLayout.setVisibility(View.GONE);
                    }
                });

                accountViewHolder.imgBtnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountViewHolder.imgBtnMore.setVisibility(View.GONE);
                        accountViewHolder.confirmLayout.setVisibility(View.VISIBLE);
                    }
                });
                // The checkbox only reports the new state; the adapter writes nothing to the
                // preferences. Saving the choice and rebinding with a new isShow flag is up to the
                // listener.
                accountViewHolder.eayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (null != listener) {
                            listener.onAmountShowAndHide(isChecked);
                        }
                    }
                });
            } else {
                // A non-default row without asset data falls back to the same placeholders as a
                // default row.
                accountViewHolder.totalMoney.setText("--");
                accountViewHolder.transferToComfirm.setText("--");
                accountViewHolder.yeastDayEarnings.setText("--");
                accountViewHolder.totalRevenue.setText("--");
                accountViewHolder.imgBtnMore.setVisibility(View.GONE);
                accountViewHolder.confirmLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 钱包金额的显示
     *
     * @param holder
     * @param data
     */
    private void initWalletView(ViewHolder holder, AssetListInfo data) {
        // A default row is left as it was inflated or last bound. Only non-default rows with asset
        // data get amounts and click handlers.
        WalletViewHolder viewHolder = (WalletViewHolder) holder;
        if (!data.isDefault()) {
            final AssetInfo.DataBean assetInfo = data.getData();
            AssetListInfo.AssetFlag assetFlag = data.getAssetFlag();
            if (assetFlag == null) {
                assetFlag = new AssetListInfo.AssetFlag();
            }
            if (assetInfo != null) {
                // When logged in, the wallet total shows, and withdraw is disabled with a grey
                // background if either the total or the available amount is 0. For example, a
                // total of 50 with 0 available disables it, while both above 0 enable it with the
                // stroked background.
                if (assetInfo.isLogin()) {
                    viewHolder.txtMoneyNum.setVisibility(View.VISIBLE);
                    viewHolder.txtMoneyNum.setText(MyUtil.getNumber2Format(assetInfo.getYqb_total(), assetFlag.isShow()));
                    if (assetInfo.getYqb_total() == 0 || assetInfo.getYqb_aval() == 0) {
                        viewHolder.btnWithdraw.setEnabled(false);
                        viewHolder.btnWithdraw.setBackgroundResource(R.drawable.tixian_grey_bg);
                        viewHolder.btnWithdraw.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        viewHolder.btnWithdraw.setEnabled(true);
                        viewHolder.btnWithdraw.setBackgroundResource(R.drawable.common_btn_bluestroke2_bg);
                        viewHolder.btnWithdraw.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                } else {
                    // When not logged in, the amount is hidden but withdraw stays enabled, so a
                    // click still reaches walletWithdraw with this row's asset data.
                    viewHolder.txtMoneyNum.setVisibility(View.GONE);
                    viewHolder.btnWithdraw.setEnabled(true);
                    viewHolder.btnWithdraw.setBackgroundResource(R.drawable.common_btn_bluestroke2_bg);
                    viewHolder.btnWithdraw.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
                // Withdraw and recharge pass the row's asset data to the listener. A tap elsewhere
                // on the row calls onWalletView with no arguments.
                viewHolder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.walletWithdraw(assetInfo);
                        }
                    }
                });
                viewHolder.btnRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.walletRecharge(assetInfo);
                        }
                    }
                });
                viewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWalletView();
                        }
                    }
                });
            } else {
                // Without asset data only the amount is hidden. The buttons keep whatever state
                // and handlers they had before.
                viewHolder.txtMoneyNum.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 代金券布局
     *
     * @param holder
     * @param data
     */
    private void initcouponView(ViewHolder holder, AssetListInfo data) {
        // Coupon rows have no data to show; the whole row is a single click target.
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        viewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick();
                }
            }
        });
    }

    /*********************以下是声明的类******************************/
    public abstract class ViewHolder {
        /**
         * The inflated row view, set by every subclass through this constructor.
         */
        protected View itemView;

        public ViewHolder(View view) {
            this.itemView = view;

        }

    }


    private class ViewSectionHolder extends ViewHolder {
        /**
         * Title text of a section row, filled and made clickable by initSectionTitle.
         */
        private TextView txtTitle;
        private OnItemClickListener mOnItemClickListener;

        public ViewSectionHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.asset_menu_section_item_title);
        }

        public OnItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }

    /**
     * Needs no child views, since type 3 rows are never bound.
     */
    private class ViewEmptyHolder extends ViewHolder {
        public ViewEmptyHolder(View view) {
            super(view);
        }
    }

    private class ViewMenuListHolder extends ViewHolder {
        private RecyclerView mRecyclerView = null;
        private MenuListAdapter menuListAdapter = null;
        /**
         * This list object is the one passed to MenuListAdapter in the constructor, so clearing
         * and refilling it changes what the grid shows. Assigning a new list here would leave the
         * inner adapter on the old one.
         */
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList = new ArrayList<>();
        private OnAssetListener listener;
        /**
         * Kept here and pushed into the inner adapter by setListData, not by setAssetFlag.
         */
        private AssetListInfo.AssetFlag mAssetFlag;

        public ViewMenuListHolder(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.asset_menu_content_item_recyclerView);
            // The grid sits inside a ListView row, so nested scrolling is off. Fixed size lets
            // item changes skip a relayout of the RecyclerView itself.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);

            // Two columns. The adapter and decorations are created once per holder and reused
            // whenever the ListView recycles the row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            menuListAdapter = new MenuListAdapter(mContext, itemList);
            mRecyclerView.setAdapter(menuListAdapter);
            // Two dividers with their own drawables are added once here. Adding them in a bind
            // method instead would stack another pair on every rebind.
            DividerItemDecoration_br_disappear verticalDecoration = new DividerItemDecoration_br_disappear(mContext, 1, 2);
            DividerItemDecoration_br_disappear horizontalDecoration = new DividerItemDecoration_br_disappear(mContext, 0, 2);
            verticalDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divideritemdecoration_v));
            horizontalDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divideritemdecoration_h));
            mRecyclerView.addItemDecoration(verticalDecoration);
            mRecyclerView.addItemDecoration(horizontalDecoration);
        }

        public OnAssetListener getListener() {
            return listener;
        }

        /**
         * Stored and handed straight to the inner adapter, so the next grid click uses this
         * listener.
         */
        public void setListener(OnAssetListener listener) {
            this.listener = listener;
            if (menuListAdapter != null) {
                menuListAdapter.setListener(listener);
            }
        }

        public void setListData(List<AssetInfo.DataBean.DetailsBean.ItemsBean> listData) {
            // A null list returns before anything changes, so the grid keeps its old items and the
            // inner adapter keeps its old flag.
            if ((listData == null)) {
                return;
            }
            itemList.clear();
            // An item is dropped only when its limitVersion is non-empty and equal to
            // CheckNewVersion.getVersionName; an item with an empty limitVersion is always kept.
            for (AssetInfo.DataBean.DetailsBean.ItemsBean temp : listData) {
                // skip items limited to the currently installed version
                if (!TextUtils.isEmpty(temp.getLimitVersion()) && TextUtils.equals(temp.getLimitVersion(), CheckNewVersion.getVersionName(mContext))) {
                    continue;
                }
                itemList.add(temp);
            }

            // The flag pushed here is whatever setAssetFlag last stored. notifyDataSetChanged then
            // rebinds every cell against both the new items and that flag.
            menuListAdapter.setAssetFlag(getAssetFlag());
            menuListAdapter.notifyDataSetChanged();
        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag assetFlag) {
            this.mAssetFlag = assetFlag;
        }
    }

    /**
     * Binds the cells of the menu grid from a list it shares with ViewMenuListHolder and reports
     * cell clicks through its own listener field.
     */
    class MenuListAdapter extends RecyclerView.Adapter {

        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList;
        private Context mContext;
        private OnAssetListener listener;
        private AssetListInfo.AssetFlag mAssetFlag;

        public OnAssetListener getListener() {
            return listener;
        }

        public void setListener(OnAssetListener listener) {
            this.listener = listener;
        }

        public MenuListAdapter(Context context, List<AssetInfo.DataBean.DetailsBean.ItemsBean> listData) {
            this.mContext = context;
            // Keeps the caller's list rather than a copy; ViewMenuListHolder relies on this to
            // refill the grid in place.
            this.itemList = listData;
        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag assetFlag) {
            this.mAssetFlag = assetFlag;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgPic;
            private TextView txtName;
            private TextView txtValue;
            private LinearLayout btnLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                btnLayout = (LinearLayout) itemView.findViewById(R.id.assets_wyb_layout);
                imgPic = (ImageView) itemView.findViewById(R.id.asset_menu_content_list_pic);
                txtName = (TextView) itemView.findViewById(R.id.asset_menu_content_list_name);
                txtValue = (TextView) itemView.findViewById(R.id.asset_menu_content_list_value);


            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All cells use one layout, so viewType is ignored.
            View view = LayoutInflater.from(mContext).inflate(R.layout.asset_menu_content_list_item_layout, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AssetInfo.DataBean.DetailsBean.ItemsBean data = itemList.get(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Default cells show placeholders and a local resource image, and get no click
            // listener.
            if (data.isDefault()) {
                itemViewHolder.txtValue.setText("--");
                itemViewHolder.txtName.setText("--");
                Glide.with(mContext).load(data.getResId()).into(itemViewHolder.imgPic);
            } else {
                itemViewHolder.txtName.setText(data.getName());
                // With a flag, isShow is passed to the formatter and isLogin decides whether the
                // value is visible at all. Without a flag the value is hidden and formatted with
                // false.
                if (getAssetFlag() != null) {
                    itemViewHolder.txtValue.setText(MyUtil.getNumber2Format(data.getValue(), getAssetFlag().isShow()));
                    if (getAssetFlag().isLogin()) {
                        itemViewHolder.txtValue.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.txtValue.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.txtValue.setVisibility(View.GONE);
                    itemViewHolder.txtValue.setText(MyUtil.getNumber2Format(data.getValue(), false));
                }
                // The icon is loaded from the item's icon value, with a default drawable shown
                // while it loads.
                Glide.with(mContext).load(data.getIcon()).placeholder(R.drawable.menu_default_icon).into(itemViewHolder.imgPic);
                itemViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(data);
                        }
                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return itemList == null ? 0 : itemList.size();
        }
    }

    /**
     * login comes from the not-logged-in row and onActiveClick from a non-default section title.
     * onItemClick comes from a non-default grid cell and onAmountShowAndHide from the logged-in
     * checkbox. walletWithdraw, walletRecharge and onWalletView come from the wallet row, and
     * onCouponClick from the coupon row.
     */
    public interface OnAssetListener {
        void login();

        void onActiveClick(AssetListInfo data);

        void onItemClick(AssetInfo.DataBean.DetailsBean.ItemsBean data);  //菜单条目的点击事件

        void onWalletView();   //钱包区域的点击事件

        void onAmountShowAndHide(boolean isShow);  //金额的显示隐藏事件

        void walletWithdraw(AssetInfo.DataBean assetInfo);  //提现操作

        void walletRecharge(AssetInfo.DataBean assetInfo);   //充值操作

        void onCouponClick();  //我的卡券点击事件
    }

    public interface OnItemClickListener {
        /**
         * Callback type held by ViewSectionHolder, taking a route string.
         */
        void onItemClick(String route);
    }


    private class AccountUnLoginViewHolder extends ViewHolder {
        private LinearLayout btnLayout;

        public AccountUnLoginViewHolder(View view) {
            super(view);
            // The whole button area of a not-logged-in row, the only view this row binds.
            btnLayout = (LinearLayout) view.findViewById(R.id.account_unlogin_item_btn_layout);

        }
    }

    private class AccountViewHolder extends ViewHolder {
        private DecimalMyTextView totalMoney;
        private DecimalMyTextView yeastDayEarnings;
        private DecimalMyTextView totalRevenue;
        private ImageView imgBtnMore;
        private ImageView imgHide;
        private TextView transferToComfirm;
        private CheckBox eayCheckbox;
        private TextView txtYestday;
        private ImageView imgPadding;
        private LinearLayout confirmLayout;

        public AccountViewHolder(View view) {
            // Looks up the logged-in layout's child views once; initLoginView sets their text,
            // visibility and handlers on every bind. The three amount fields are
            // DecimalMyTextView.
            super(view);
            totalMoney = (DecimalMyTextView) view.findViewById(R.id.account_login_item_txt_total_num);
            yeastDayEarnings = (DecimalMyTextView) view.findViewById(R.id.account_login_money_yesterday_num);
            totalRevenue = (DecimalMyTextView) view.findViewById(R.id.account_login_money_total_num);
            imgBtnMore = (ImageView) view.findViewById(R.id.account_login_item_more_iv);
            imgHide = (ImageView) view.findViewById(R.id.account_login_confirm_money_img_hide);
            transferToComfirm = (TextView) view.findViewById(R.id.account_login_confirm_money_num);
            eayCheckbox = (CheckBox) view.findViewById(R.id.account_login_item_checkbox_assets);
            txtYestday = (TextView) view.findViewById(R.id.account_login_money_txt_yesterday);
            imgPadding = (ImageView) view.findViewById(R.id.account_login_item_img_padding);
            confirmLayout = (LinearLayout) view.findViewById(R.id.account_login_money_confirm_layout);

        }
    }

    /**
     * 钱包余额
     */
    private class WalletViewHolder extends ViewHolder {
        private TextView txtMoneyNum;
        private Button btnWithdraw;
        private Button btnRecharge;
        private LinearLayout btnLayout;

        public WalletViewHolder(View view) {
            super(view);
            txtMoneyNum = (TextView) view.findViewById(R.id.account_wallet_item_money_num);
            btnWithdraw = (Button) view.findViewById(R.id.account_wallet_item_btn_withdraw);
            btnRecharge = (Button) view.findViewById(R.id.account_wallet_item_btn_recharge);
            // The row's parent layout, used as the click target for onWalletView.
            btnLayout = (LinearLayout) view.findViewById(R.id.account_wallet_item_parent);

        }
    }

    private class CouponViewHolder extends ViewHolder {
        private LinearLayout btnLayout;

        public CouponViewHolder(View view) {
            super(view);
            // The parent layout of the coupon row, the only view bound.
            btnLayout = (LinearLayout) view.findViewById(R.id.account_coupon_item_parent);

        }
    }
}
