/*
 * Callback that MyPushController.executeListener calls with each MsgEntity.
 */
package com.zenvivik.ylb.module.push;

import com.zenvivik.ylb.db.greendao.MsgEntity;

public interface PushMsgListener {
    void receivedPushMsg(MsgEntity msgEntity);
}
