/*
 * Lazily creates one SearchHistoryEntityDaoUtil over the SearchHistoryEntityDao from
 * MyApplication's DaoSession. It exposes saving, listing recent history and pruning by time.
 * Because code is the table's key, saving an entry whose code is already stored replaces that row
 * along with its time.
 */
package com.zenvivik.ylb.db.greendao.utils;

import android.content.Context;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.db.greendao.DaoSession;
import com.zenvivik.ylb.db.greendao.SearchHistoryEntity;
import com.zenvivik.ylb.db.greendao.SearchHistoryEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SearchHistoryEntityDaoUtil {
    private static SearchHistoryEntityDaoUtil instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private SearchHistoryEntityDao mSearchHistoryEntityDao;

    private SearchHistoryEntityDaoUtil() {

    }

    public static SearchHistoryEntityDaoUtil getInstance() {
        if (instance == null) {
            instance = new SearchHistoryEntityDaoUtil();
            if (appContext == null)
                appContext = MyApplication.getInstance().getApplicationContext();
            instance.mDaoSession = MyApplication.getInstance().getDaoSession(appContext);
            instance.mSearchHistoryEntityDao = instance.mDaoSession.getSearchHistoryEntityDao();
        }
        return instance;
    }

    public long saveSearchHistoryEntity(SearchHistoryEntity note) {
        return mSearchHistoryEntityDao.insertOrReplace(note);
    }

    /**
     * Compares the CODE key column with key; limit(1) with unique() returns the single match or
     * null.
     */
    public SearchHistoryEntity getDadianEntity(long key) {
        QueryBuilder qb = mSearchHistoryEntityDao.queryBuilder();
        qb.where(SearchHistoryEntityDao.Properties.Code.eq(key));
        qb.limit(1);
        return (SearchHistoryEntity) qb.unique();
    }

    /**
     *
     * @param size  想要获取的个数
     * @return
     */
    public List<SearchHistoryEntity> getLatestSearchHistoryList(int size){
        // Sorts newest first and keeps the first size rows, so size 10 over 25 stored rows returns
        // the 10 latest; SQLite sorts rows with a NULL time last in descending order.
        QueryBuilder qb = mSearchHistoryEntityDao.queryBuilder();
        qb.orderDesc(SearchHistoryEntityDao.Properties.History_time);
        qb.limit(size);
        return qb.list();
    }

    public List<SearchHistoryEntity> getAllsearchHistoryEntity() {
        return mSearchHistoryEntityDao.loadAll();
    }

    /**
     * Deletes every row whose history_time is strictly below timestamp; a row with exactly that
     * time, or with a NULL time, is kept.
     */
    public void deleteSearchHistoryEntity(long timestamp) {
        mSearchHistoryEntityDao.queryBuilder()
                .where(SearchHistoryEntityDao.Properties.History_time
                        .lt(timestamp)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Deprecated
    public void deleteSearchHistoryEntityForUser() {
        mSearchHistoryEntityDao.queryBuilder();
    }

    /**
     * Removes every stored search-history row.
     */
    public void deleteAllSearchHistoryEntity() {
        mSearchHistoryEntityDao.deleteAll();
    }

}
