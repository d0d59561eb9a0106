package com.zenvivik.ylb.common.base.ui;

/**
 * 接口数据项的基类（列表里的一项等），gson 解析的 bean 继承它；id 为这一项的标识。
 */
public class BaseNetBean extends BaseBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
