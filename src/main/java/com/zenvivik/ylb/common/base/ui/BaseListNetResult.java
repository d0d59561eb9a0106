package com.zenvivik.ylb.common.base.ui;

import java.util.List;

/**
 * 列表接口返回的基类：data.list 为列表数据。
 */
public class BaseListNetResult extends BaseNetResult {

    private NetData data;

    public NetData getData() {
        return data;
    }

    public void setData(NetData data) {
        this.data = data;
    }

    public static class NetData {
        private List<BaseBean> list;

        public List<BaseBean> getList() {
            return list;
        }

        public void setList(List<BaseBean> list) {
            this.list = list;
        }
    }
}
