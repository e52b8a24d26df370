package com.cymenia.edu.greendao;

import com.cymenia.edu.bean.greendao.RunLocationDataInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database with the DAOs of its entities.
 */
public class DaoSession extends AbstractDaoSession {

    private final RunLocationDataInfoDao runLocationDataInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig runLocationDataInfoDaoConfig = daoConfigMap.get(RunLocationDataInfoDao.class).clone();
        runLocationDataInfoDaoConfig.initIdentityScope(type);
        runLocationDataInfoDao = new RunLocationDataInfoDao(runLocationDataInfoDaoConfig, this);
        registerDao(RunLocationDataInfo.class, runLocationDataInfoDao);
    }

    public RunLocationDataInfoDao getRunLocationDataInfoDao() {
        return runLocationDataInfoDao;
    }
}
