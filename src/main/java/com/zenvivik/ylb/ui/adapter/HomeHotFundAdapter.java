/*
 * Adapts hot-fund beans for a list through YlbBaseListAdapter, whose constructor takes the data, a
 * row layout id and a holder class. getLastDataId returns the id of the final bean, or "0" when
 * the list is empty. HomeHotFundNetDataBean carries one fund's fields. HotFundAdapterHolderItem
 * shows its name and yearly rate, colors both rate views by value through MyUtil, and attaches a
 * supplied click listener to the row layout.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHotFundAdapter extends YlbBaseListAdapter {

    public HomeHotFundAdapter(Context context, List<BaseBean> listData, int listViewItemResId, Class listViewItemVhClazz) {
        super(context, listData, listViewItemResId, listViewItemVhClazz);
    }

    @Override
    public String getLastDataId() {
        if(getCount() == 0){
            return "0";
        }
        HomeHotFundNetDataBean dataBean = (HomeHotFundNetDataBean) getItem(getCount() - 1);
        return dataBean.getId();
    }

    /**
     * The id read by getLastDataId comes from BaseNetBean; this class adds only the fund's display
     * fields.
     */
    public static class HomeHotFundNetDataBean extends BaseNetBean {

        private String name;
        private String rate_year;
        private String url;
        private String fundcode;
        private String hottitle;
        private String hotsubtitle;

        public String getHottitle() {
            return hottitle;
        }

        public void setHottitle(String hottitle) {
            this.hottitle = hottitle;
        }

        public String getHotsubtitle() {
            return hotsubtitle;
        }

        public void setHotsubtitle(String hotsubtitle) {
            this.hotsubtitle = hotsubtitle;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRate_year() {
            return rate_year;
        }

        public void setRate_year(String rate_year) {
            this.rate_year = rate_year;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Builds four identical sample beans with the same name and rate. Their url, fund code and
     * titles stay null.
     */
    public static List<com.zenvivik.ylb.common.base.ui.BaseBean> getMyTestList(){
        List<com.zenvivik.ylb.common.base.ui.BaseBean> list = new ArrayList<>();
        for(int i = 0; i < 4; i++){
            HomeHotFundNetDataBean dataBean = new HomeHotFundNetDataBean();
            dataBean.setName("银华中证国防安全");
            dataBean.setRate_year("8.1");
            list.add(dataBean);
        }

        return list;
    }

    public static class HotFundAdapterHolderItem extends BaseViewHolder {

        /**
         * Row layout resource that goes with this holder.
         */
        public static final int res_layout = com.zenvivik.ylb.R.layout.home_hotfund_listitem_layout;
        /**
         * These fields are filled by the generated ViewBinder, so they must stay non-private.
         */
        @Bind(R.id.hotfund_layout)
        View hotfund_layout;

        @Bind(R.id.hotfund_name_tv)
        TextView hotfund_name_tv;


        @Bind(R.id.hotfund_rate_year_tv)
        TextView hotfund_rate_year_tv;

        @Bind(R.id.precent_tv)
        TextView precent_tv;
        public HotFundAdapterHolderItem(View root, Integer viewType) {
            super(root, viewType);
        }

        @Override
        public void bind(BaseBean bean) {
            // Beans of any other type leave the row's views unchanged.
            if(bean instanceof HomeHotFundNetDataBean){

                HomeHotFundNetDataBean dataBean = (HomeHotFundNetDataBean) bean;
                hotfund_name_tv.setText(dataBean.getName());
                // rate_year must parse as a double, since it is parsed again for each of the three
                // calls; "8.1" becomes 8.1. MyUtil formats the rate text and sets both text colors
                // from that value.
                hotfund_rate_year_tv.setText(MyUtil.getNumber2Format(Double.parseDouble(dataBean.getRate_year())));
                MyUtil.setMyTextColorDependValue(getRoot().getContext() ,hotfund_rate_year_tv, Double.parseDouble(dataBean.getRate_year()));
                MyUtil.setMyTextColorDependValue(getRoot().getContext(), precent_tv, Double.parseDouble(dataBean.getRate_year()));

            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            // With a null listener, the row gets no click handler.
            if(listener != null){
                hotfund_layout.setOnClickListener(listener);
            }
        }
    }
}
