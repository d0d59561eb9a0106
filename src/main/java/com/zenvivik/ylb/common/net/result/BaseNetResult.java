/*
 * Response model adding a NetData payload to BaseResultWeb; NetData holds a list of
 * BaseNetDataBean, which declares no fields itself.
 */
package com.zenvivik.ylb.common.net.result;

import java.io.Serializable;
import java.util.List;

public class BaseNetResult extends BaseResultWeb implements Serializable{
	public static class BaseNetDataBean implements Serializable {
	}
	
	public static class NetData implements Serializable {
		private List<BaseNetDataBean> data;

		public List<BaseNetDataBean> getData() {
			return data;
		}

		/**
		 * Sets the same list that getData returns.
		 */
		public void setList(List<BaseNetDataBean> data) {
			this.data = data;
		}
	}

	private NetData data;

	public NetData getData() {
		return data;
	}

	public void setData(NetData data) {
		this.data = data;
	}
}
