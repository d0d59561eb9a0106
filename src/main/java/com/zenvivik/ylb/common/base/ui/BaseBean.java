package com.zenvivik.ylb.common.base.ui;

import java.io.Serializable;

/**
 * bean对象的基类。创建的bean请继承此类！
 * 
 */
public class BaseBean implements Serializable {
	
}
