/*
 * Binds a list of wealth-management product items to rows. It picks one of two row layouts from
 * each item's type string: fund and broker items use the first layout, and trust and bank items
 * use the second. getItemViewType maps the type to one of four view-type constants, and getView
 * uses that value to pick both the layout and the fields to show. Each row stores its item under a
 * keyed tag and uses the adapter as its click listener, so onClick reads that tag back and opens
 * the item's link. updateData replaces the whole inherited list and refreshes the rows.
 */
package com.zenvivik.ylb.module.lican.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.widget.MyBaseAdapter;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.util.List;

public class ProductAdapter extends MyBaseAdapter<ProductBean.ProductItem> implements
        View.OnClickListener {
    /**
     * The four view types run from 0 to 3, matching the count of 4 returned by getViewTypeCount,
     * since a ListView expects each type to lie between 0 and count minus 1.
     */
    public static final int PROD_FUND = 0;

    public static final int PROD_BROKER = 1;
    public static final int PROD_TRUST = 2;
    public static final int PROD_BANK = 3;

    public ProductAdapter(Context context, List<ProductBean.ProductItem> list) {
        super(context, list);
    }

    public void updateData(List<ProductBean.ProductItem> nowlistData) {
        // The list is cleared before copying, so a null or empty argument leaves the adapter empty
        // rather than keeping the old rows, and notifyDataSetChanged redraws in every case.
        mList.clear();
        if (nowlistData != null) {
            if (nowlistData.size() > 0) {
                mList.addAll(nowlistData);
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type string outside the four known ones, null included, falls back to the fund type,
        // so such items use the first layout and show the unit net value when they have no profit.
        ProductBean.ProductItem item = (ProductBean.ProductItem) getItem(position);
        if ("fund".equals(item.getType())) {
            // 基金
            return PROD_FUND;
        } else if ("broker".equals(item.getType())) {
            // 券商
            return PROD_BROKER;
        } else if ("trust".equals(item.getType())) {
            // 信托
            return PROD_TRUST;
        } else if ("bank".equals(item.getType())) {
            // 银行
            return PROD_BANK;
        } else {
            return PROD_FUND;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and used both to choose the layout and, in the first case, to
        // choose the label of the nav field.
        int itemType = getItemViewType(position);
        ViewHolder holder = null;
        ProductBean.ProductItem item = (ProductBean.ProductItem) getItem(position);
        switch (itemType) {
            case PROD_FUND:
            case PROD_BROKER:
            // Fund and broker rows share one layout and differ only in the label and value of the
            // nav field set below.
            holder = ViewHolder.getInstance(context, convertView, parent,
                    R.layout.layout_licai_prod_item1);
            if (convertView == null) {
                convertView = holder.getView();
            }
            // The item goes under the ext_view_id key so that onClick can find it, while the plain
            // tag set at the end of this case holds the holder; a keyed tag and the plain tag do
            // not overwrite each other.
            convertView.setTag(R.id.ext_view_id, item);
            convertView.setOnClickListener(this);

            TextView nametv = (TextView) holder.getView(R.id.name);
            TextView tagtv = (TextView) holder.getView(R.id.tag);
            TextView rate_signtv = (TextView) holder.getView(R.id.rate_sign);
            TextView ratetv = (TextView) holder.getView(R.id.rate);
            TextView rate_txttv = (TextView) holder.getView(R.id.rate_txt);
            TextView navtv = (TextView) holder.getView(R.id.nav);
            TextView nav_txttv = (TextView) holder.getView(R.id.nav_txt);
            TextView buymintv = (TextView) holder.getView(R.id.buymin);

            nametv.setText(item.getName());
            tagtv.setText(item.getTag());
            ratetv.setText(item.getRate());
            // The rate colour follows the tag text rather than the rate itself: green when the tag
            // starts with "-", red otherwise.
            if(item.getTag().startsWith("-")){
                ratetv.setTextColor(context.getResources().getColor(R.color.color_green_1));
            }else{
                ratetv.setTextColor(context.getResources().getColor(R.color.color_red_1));
            }
            rate_txttv.setText(item.getRateTxt());
            buymintv.setText(item.getBuymin());
            // 有万份收益时优先显示万份收益
            if (!TextUtils.isEmpty(item.getProfit())) {
                nav_txttv.setText("万份收益");
                navtv.setText(item.getProfit());
            } else {
                // 基金： 单位净值 券商：理财期限
                if (itemType == PROD_FUND) {
                    nav_txttv.setText("单位净值");
                    navtv.setText(item.getNav());
                } else {
                    nav_txttv.setText("理财期限");
                    navtv.setText(item.getTerm() + item.getTermTxt());
                }
            }
            convertView.setTag(holder);
            return convertView;
            case PROD_TRUST:
            case PROD_BANK:
                // Trust and bank rows use the second layout, which shows the term and the minimum
                // purchase in place of the nav field.
                holder = ViewHolder.getInstance(context, convertView, parent,
                        R.layout.layout_licai_prod_item2);
                if (convertView == null) {
                    convertView = holder.getView();
                }
                convertView.setTag(R.id.ext_view_id, item);
                convertView.setOnClickListener(this);

                TextView nametv2 = (TextView) holder.getView(R.id.name);
                TextView tagtv2 = (TextView) holder.getView(R.id.tag);
                TextView rate_signtv2 = (TextView) holder.getView(R.id.rate_sign);
                TextView ratetv2 = (TextView) holder.getView(R.id.rate);
                TextView rate_txttv2 = (TextView) holder.getView(R.id.rate_txt);
                TextView buymintv2 = (TextView) holder.getView(R.id.buymin);
                TextView buymingtv2 = (TextView) holder.getView(R.id.buymin_txt);
                TextView termtv2 = (TextView) holder.getView(R.id.term);
                TextView termtxttv2 = (TextView) holder.getView(R.id.term_txt);

                nametv2.setText(item.getName());
                tagtv2.setText(item.getTag());
                ratetv2.setText(item.getRate());
                rate_txttv2.setText(item.getRateTxt());
                if(item.getTag().startsWith("-")){
                    ratetv2.setTextColor(context.getResources().getColor(R.color.color_green_1));
                }else{
                    ratetv2.setTextColor(context.getResources().getColor(R.color.color_red_1));
                }

                // 期限
                if (!TextUtils.isEmpty(item.getTerm())) {
                    termtv2.setText(item.getTerm());
                } else {
                    termtv2.setText("");
                }
                termtxttv2.setText(item.getTermTxt());
                termtv2.setText(item.getTerm());

                buymintv2.setText(item.getBuymin());
                convertView.setTag(holder);
                return convertView;

        }

        return convertView;


    }

    @Override
    public void onClick(View v) {
        // Rows without the keyed tag and items with an empty link are ignored; otherwise the link
        // goes to MyUriTiaoUtil.processMyScheme with false as its third argument.
        if(v.getTag(R.id.ext_view_id) != null){
            ProductBean.ProductItem item = (ProductBean.ProductItem) v.getTag(R.id.ext_view_id);
            if(!TextUtils.isEmpty(item.getLink())){
                MyUriTiaoUtil.processMyScheme(context, item.getLink(), false);
            }
        }
    }

}
