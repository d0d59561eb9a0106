/*
 * Wraps MsgEntityDao in a lazily created singleton and adds handling for Gonggao records fetched
 * over the network. Each GonggaoDataBean becomes a MsgEntity of type msg_type_system, with its id
 * and time strings parsed as longs. Its read flag is copied from any stored row with the same id,
 * so a read mark survives re-saving. Plain saves overwrite rows by id. The refresh path first
 * removes every msg_type_system row and then writes the new list, so system messages absent from
 * the new list disappear while other message types stay.
 */
package com.zenvivik.ylb.db.greendao.utils;

import android.content.Context;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.db.greendao.DaoSession;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.db.greendao.MsgEntityDao;
import com.zenvivik.ylb.presenter.IHomePresenter;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MsgEntityDaoUtil {
    private static MsgEntityDaoUtil instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private MsgEntityDao msgEntityDao;

    private MsgEntityDaoUtil() {

    }

    public static MsgEntityDaoUtil getInstance() {
        if (instance == null) {
            instance = new MsgEntityDaoUtil();
            if (appContext == null)
                appContext = MyApplication.getInstance().getApplicationContext();
            instance.mDaoSession = MyApplication.getInstance().getDaoSession(appContext);
            instance.msgEntityDao = instance.mDaoSession.getMsgEntityDao();
        }
        return instance;
    }

    public long saveMsgEntity(MsgEntity note) {
        return msgEntityDao.insertOrReplace(note);
    }

    /**
     * A null or empty list returns early; otherwise all inserts commit in one transaction.
     */
    public void saveMsgEntityList(final List<MsgEntity> list){
        if(list==null || list.isEmpty())
            return;
        msgEntityDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<list.size();i++){
                    MsgEntity entity = list.get(i);
                    msgEntityDao.insertOrReplace(entity);
                }
            }
        });
    }

    public MsgEntity getMsgEntity(long key) {
        QueryBuilder qb = msgEntityDao.queryBuilder();
        qb.where(MsgEntityDao.Properties.Id.eq(key));
        qb.limit(1);
        return (MsgEntity) qb.unique();
    }

    /**
     * Returns false when no row has this id, otherwise the stored read flag.
     */
    public boolean getIsReaded(long key) {
        QueryBuilder qb = msgEntityDao.queryBuilder();
        qb.where(MsgEntityDao.Properties.Id.eq(key));
        MsgEntity entity = (MsgEntity) qb.unique();
        if (entity != null) {
            return entity.getIsRead();
        }
        return false;
    }

    public List<MsgEntity> getAllMsgEntity() {
        return msgEntityDao.loadAll();
    }

    /**
     * Loads every message, marks each one read in memory, then writes them all back in one
     * transaction; with an empty table, saveMsgEntityList returns at once.
     */
    public void setAllMsgReaded() {
        List<MsgEntity> list = getAllMsgEntity();
        for (MsgEntity entity : list) {
            entity.setIsRead(true);
        }
        saveMsgEntityList(list);
    }

    public void deleteMsgEntity(long key) {
        msgEntityDao.queryBuilder()
                .where(MsgEntityDao.Properties.Id
                        .eq(key)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteMsgEntity(MsgEntity entity) {
        msgEntityDao.delete(entity);
    }

    public void deleteAllMsgEntity() {
        msgEntityDao.deleteAll();
    }

    // 公告专用部分

    private void saveGonggao(final List<MsgEntity> list) {
        // Same transactional insertOrReplace loop as saveMsgEntityList but with no null or empty
        // check, so callers must pass a non-null list.
        msgEntityDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    MsgEntity entity = list.get(i);
                    msgEntityDao.insertOrReplace(entity);
                }
            }
        });
    }

    /**
     * 保存网络请求到的公告数据
     *
     * @param list
     */
    public void saveGonggaoDataList(List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> list) {
        // A null or empty result leaves the stored messages untouched.
        if (list == null || list.isEmpty())
            return;
        saveGonggao(getMsgEntityGonggaoDataBeanList(list));
    }

    public void saveGonggaoDataListOnRefresh(List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> list) {
        if (list == null || list.isEmpty())
            return;
        // Entities are built before the delete because the conversion reads each stored row's read
        // flag; deleting first would turn every flag false.
        List<MsgEntity> entityList = getMsgEntityGonggaoDataBeanList(list);
        deleteGonggaoDataList();
        saveGonggao(entityList);
    }

    public List<MsgEntity> getMsgEntityGonggaoDataBeanList(List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> list) {
        List<MsgEntity> resultList = new ArrayList<>();
        if (list == null || list.isEmpty())
            return resultList;
        MsgEntity entity = null;
        for (IHomePresenter.GonggaoNetResult.GonggaoDataBean bean : list) {
            entity = new MsgEntity();
            // Long.parseLong throws NumberFormatException when a bean's id or ctime is null or not
            // numeric, which aborts the whole conversion.
            entity.setId(Long.parseLong(bean.getId()));
            entity.setUid("default");
            entity.setTitle(bean.getTitle());
            entity.setContent(bean.getContent());
            entity.setCustomContent("");
            // ctime fills both acceptTime and sendTime.
            entity.setAcceptTime(Long.parseLong(bean.getCtime()));
            entity.setSendTime(Long.parseLong(bean.getCtime()));
            // One query per bean: if id 42 is already stored as read, the new entity for 42 is
            // marked read too.
            entity.setIsRead(getIsReaded(Long.parseLong(bean.getId())));
            entity.setType("msg_type_system");
            resultList.add(entity);
        }
        return resultList;
    }

    public void deleteGonggaoDataList() {
        // Deletes only the message rows of type msg_type_system.
        msgEntityDao.queryBuilder()
                .where(MsgEntityDao.Properties.Type.eq("msg_type_system"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
