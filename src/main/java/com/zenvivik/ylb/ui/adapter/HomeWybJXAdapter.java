/*
 * List adapter for selected items that hands its data, row layout and holder class to
 * YlbBaseListAdapter, plus a helper that builds sample rows.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;

import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IWybItemPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选列表适配器
 */
public class HomeWybJXAdapter extends YlbBaseListAdapter {
	
	public HomeWybJXAdapter(Context context, List<BaseBean> data,int layoutId,Class holderClass) {
		super(context, data, layoutId,holderClass);
	}
	
	/**
	 * 生成测试数据
	 */
	public static List<BaseBean> getMyTestList(){
		List<BaseBean> data = new ArrayList<BaseBean>();
		// Builds three sample items that are the same except that the second (i == 1) gets a long
		// formatted surplus amount, so both short and long amounts appear.
		for(int i=0; i<3; i++) {
			IWybItemPresenter.WybItemNetResult.WybItemNetDataBean bean = new IWybItemPresenter.WybItemNetResult.WybItemNetDataBean();
			bean.setContractname("稳盈宝365天HD160425-05期");
			bean.setActjb("福利加息");
			bean.setInterest("8.1");
			bean.setInteradd("2.5");
			bean.setPeriod("20");
			if(i == 1){
				bean.setSurplusMoney("11,125,456.00");
			}else {
				bean.setSurplusMoney("24");
			}
			data.add(bean);
		}
		return data;
	}
}
