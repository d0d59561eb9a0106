/*
 * Gives the app one shared DadianEntityDao, taken from the DaoSession that MyApplication supplies,
 * and wraps its save, lookup and delete calls. getInstance creates the object on its first call
 * and fills both DAO fields before returning it. Every other method depends on those fields, so
 * getInstance must run first. Saves use insertOrReplace, so an entity whose key is already stored
 * overwrites that row.
 */
package com.zenvivik.ylb.db.greendao.utils;

import android.content.Context;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.db.greendao.DadianEntity;
import com.zenvivik.ylb.db.greendao.DadianEntityDao;
import com.zenvivik.ylb.db.greendao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DadianEntityDaoUtil {
    private static DadianEntityDaoUtil instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private DadianEntityDao mDadianEntityDao;

    private DadianEntityDaoUtil() {

    }

    public static DadianEntityDaoUtil getInstance() {
        if (instance == null) {
            instance = new DadianEntityDaoUtil();
            // The application context is cached in a static field and looked up only once.
            if (appContext == null)
                appContext = MyApplication.getInstance().getApplicationContext();
            instance.mDaoSession = MyApplication.getInstance().getDaoSession(appContext);
            instance.mDadianEntityDao = instance.mDaoSession.getDadianEntityDao();
        }
        return instance;
    }

    public long saveDadianEntity(DadianEntity note) {
        return mDadianEntityDao.insertOrReplace(note);
    }

    /**
     * A null or empty list returns before any transaction opens.
     */
    public void saveDadianEntityList(final List<DadianEntity> list){
        if(list==null || list.isEmpty())
            return;
        // Running every insert inside one runInTx commits them together, and an exception partway
        // through the list rolls back the inserts already done.
        mDadianEntityDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<list.size();i++){
                    DadianEntity entity = list.get(i);
                    mDadianEntityDao.insertOrReplace(entity);
                }
            }
        });
    }

    /**
     * Id is the key, so at most one row matches; unique() returns null when none does.
     */
    public DadianEntity getDadianEntity(long key) {
        QueryBuilder qb = mDadianEntityDao.queryBuilder();
        qb.where(DadianEntityDao.Properties.Id.eq(key));
        qb.limit(1);
        return (DadianEntity) qb.unique();
    }

    public List<DadianEntity> getAllDadianEntity() {
        return mDadianEntityDao.loadAll();
    }

    /**
     * Deletes by id with one SQL DELETE and no entity lookup; entities already loaded in the
     * session stay cached and are not detached.
     */
    public void deleteDadianEntity(long key) {
        mDadianEntityDao.queryBuilder()
                .where(DadianEntityDao.Properties.Id
                        .eq(key)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteDadianEntity(DadianEntity entity) {
        mDadianEntityDao.delete(entity);
    }

    public void deleteAllDadianEntity() {
        mDadianEntityDao.deleteAll();
    }

}
