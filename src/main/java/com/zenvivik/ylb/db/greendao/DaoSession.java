/*
 * Builds one greenDAO DAO for each of four entity types over a single SQLite database and keeps
 * them for the life of the session. The constructor copies each DAO's config from the given map,
 * sets an identity scope of the requested type on the copy, creates the DAO with that copy and
 * this session, and registers the DAO under its entity class. The getters return those same
 * instances, and clear empties all four identity scopes.
 */
package com.zenvivik.ylb.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig msgEntityDaoConfig;
    private final DaoConfig dadianEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig fundInfoEntityDaoConfig;

    private final MsgEntityDao msgEntityDao;
    private final DadianEntityDao dadianEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final FundInfoEntityDao fundInfoEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope acts on this session's copy and the map
        // entry stays unchanged. If the map has no entry for a DAO class, get returns null and the
        // clone call throws.
        msgEntityDaoConfig = daoConfigMap.get(MsgEntityDao.class).clone();
        msgEntityDaoConfig.initIdentityScope(type);

        dadianEntityDaoConfig = daoConfigMap.get(DadianEntityDao.class).clone();
        dadianEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        fundInfoEntityDaoConfig = daoConfigMap.get(FundInfoEntityDao.class).clone();
        fundInfoEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all four configs hold their scopes.
        msgEntityDao = new MsgEntityDao(msgEntityDaoConfig, this);
        dadianEntityDao = new DadianEntityDao(dadianEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        fundInfoEntityDao = new FundInfoEntityDao(fundInfoEntityDaoConfig, this);

        // registerDao links each entity class to its DAO in the base session, so the inherited
        // generic calls can find the DAO from an entity's class.
        registerDao(MsgEntity.class, msgEntityDao);
        registerDao(DadianEntity.class, dadianEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(FundInfoEntity.class, fundInfoEntityDao);
    }
    
    /**
     * Drops cached entity instances from every scope, so later loads build fresh objects from the
     * database. Stored rows are not touched.
     */
    public void clear() {
        msgEntityDaoConfig.getIdentityScope().clear();
        dadianEntityDaoConfig.getIdentityScope().clear();
        searchHistoryEntityDaoConfig.getIdentityScope().clear();
        fundInfoEntityDaoConfig.getIdentityScope().clear();
    }

    public MsgEntityDao getMsgEntityDao() {
        return msgEntityDao;
    }

    public DadianEntityDao getDadianEntityDao() {
        return dadianEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public FundInfoEntityDao getFundInfoEntityDao() {
        return fundInfoEntityDao;
    }

}
