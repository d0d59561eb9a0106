/*
 * Presenter that adds nothing to IBasePresenter beyond passing its view to the base constructor.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;

public class ISmartPresenter extends IBasePresenter {


    public ISmartPresenter(BaseViewImpl view) {
        super(view);
    }
}
