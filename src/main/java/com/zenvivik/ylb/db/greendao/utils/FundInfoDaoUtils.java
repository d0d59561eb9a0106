/*
 * Lazily creates one FundInfoDaoUtils wired to the FundInfoEntityDao of MyApplication's DaoSession
 * and offers save, lookup by code and clear operations on that DAO.
 */
package com.zenvivik.ylb.db.greendao.utils;

import android.content.Context;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.db.greendao.DaoSession;
import com.zenvivik.ylb.db.greendao.FundInfoEntity;
import com.zenvivik.ylb.db.greendao.FundInfoEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class FundInfoDaoUtils {

    private FundInfoEntityDao fundInfoEntityDao;

    private DaoSession mDaoSession;
    private static Context context;
    private static FundInfoDaoUtils instance;


    private FundInfoDaoUtils() {
    }

    public static FundInfoDaoUtils getInstance() {
        if (instance == null) {
            instance = new FundInfoDaoUtils();
            if (context == null)
                context = MyApplication.getInstance().getApplicationContext();
            instance.mDaoSession = MyApplication.getInstance().getDaoSession(context);
            instance.fundInfoEntityDao = instance.mDaoSession.getFundInfoEntityDao();
        }
        return instance;
    }

    /**
     * 保存
     */
    public void saveFundInfo(FundInfoEntity note) {
        fundInfoEntityDao.insertOrReplace(note);
    }
    /**
     * insertOrReplaceInTx writes the whole list in one transaction and replaces rows whose keys
     * already exist.
     */
    public void saveAllFundInfos(List<FundInfoEntity> list) {
        fundInfoEntityDao.insertOrReplaceInTx(list);
    }
    public FundInfoEntity getFundInfoByCode(String fundCode) {
        QueryBuilder<FundInfoEntity> qb = fundInfoEntityDao.queryBuilder();
        // fundCode is compared with property C; limit(1) keeps unique() from throwing when several
        // rows match, and null comes back when none does.
        qb.where(FundInfoEntityDao.Properties.C.eq(fundCode));
        qb.limit(1);
        return qb.unique();
    }

    /**
     * Removes every row of the fund table.
     */
    public void clearAll() {
        fundInfoEntityDao.deleteAll();
    }
}
