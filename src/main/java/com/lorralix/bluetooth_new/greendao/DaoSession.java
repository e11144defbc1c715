/*
 * Builds a greenDAO session that holds one DeviceBeanDao. The constructor copies the master's
 * config for that DAO, gives the copy an identity scope of the requested type, wraps it in the DAO
 * and registers the DAO for DeviceBean, so session calls for that entity reach it.
 */
package com.lorralix.bluetooth_new.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lorralix.easythings.bean.DeviceBean;

// In the form greenDAO 3 generates for the DeviceBean entity.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceBeanDaoConfig;

    private final DeviceBeanDao deviceBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for DeviceBeanDao, as DaoMaster's constructor registers;
        // otherwise get returns null and clone throws. Working on the clone lets each session set
        // its own scope without touching the master's config.
        deviceBeanDaoConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanDaoConfig.initIdentityScope(type);

        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);

        registerDao(DeviceBean.class, deviceBeanDao);
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

}
