/*
 * Groups one DAO per entity over a shared database with a given identity scope. The constructor
 * copies each DAO's configuration from the master map, gives the copy a fresh identity scope,
 * builds the DAO around it and registers it by entity class; the getters then return those same
 * instances for the life of the session.
 */
package com.talronex.detection.model.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTbl;
import com.talronex.detection.model.BadSituationTbl;
import com.talronex.detection.model.SanitationBadSituationTbl;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private clones, so the identity scope set up here belongs to this session alone and leaves
     * the master's configs untouched.
     */
    private final DaoConfig sanitationRateDaoConfig;
    private final DaoConfig medicalEstablishmentTblDaoConfig;
    private final DaoConfig medicalWorkersTblDaoConfig;
    private final DaoConfig medicalforeignworkersTblDaoConfig;
    private final DaoConfig badSituationTblDaoConfig;
    private final DaoConfig sanitationBadSituationTblDaoConfig;

    private final SanitationRateDao sanitationRateDao;
    private final MedicalEstablishmentTblDao medicalEstablishmentTblDao;
    private final MedicalWorkersTblDao medicalWorkersTblDao;
    private final MedicalforeignworkersTblDao medicalforeignworkersTblDao;
    private final BadSituationTblDao badSituationTblDao;
    private final SanitationBadSituationTblDao sanitationBadSituationTblDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If the map lacks this DAO class, get returns null and clone throws NullPointerException,
        // so each DAO here must also be registered in DaoMaster.
        sanitationRateDaoConfig = daoConfigMap.get(SanitationRateDao.class).clone();
        // The scope type chosen by the caller, such as Session or None, decides whether repeated
        // loads of one key share an object within this session.
        sanitationRateDaoConfig.initIdentityScope(type);

        medicalEstablishmentTblDaoConfig = daoConfigMap.get(MedicalEstablishmentTblDao.class).clone();
        medicalEstablishmentTblDaoConfig.initIdentityScope(type);

        medicalWorkersTblDaoConfig = daoConfigMap.get(MedicalWorkersTblDao.class).clone();
        medicalWorkersTblDaoConfig.initIdentityScope(type);

        medicalforeignworkersTblDaoConfig = daoConfigMap.get(MedicalforeignworkersTblDao.class).clone();
        medicalforeignworkersTblDaoConfig.initIdentityScope(type);

        badSituationTblDaoConfig = daoConfigMap.get(BadSituationTblDao.class).clone();
        badSituationTblDaoConfig.initIdentityScope(type);

        sanitationBadSituationTblDaoConfig = daoConfigMap.get(SanitationBadSituationTblDao.class).clone();
        sanitationBadSituationTblDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, because each constructor takes its
        // config and this session.
        sanitationRateDao = new SanitationRateDao(sanitationRateDaoConfig, this);
        medicalEstablishmentTblDao = new MedicalEstablishmentTblDao(medicalEstablishmentTblDaoConfig, this);
        medicalWorkersTblDao = new MedicalWorkersTblDao(medicalWorkersTblDaoConfig, this);
        medicalforeignworkersTblDao = new MedicalforeignworkersTblDao(medicalforeignworkersTblDaoConfig, this);
        badSituationTblDao = new BadSituationTblDao(badSituationTblDaoConfig, this);
        sanitationBadSituationTblDao = new SanitationBadSituationTblDao(sanitationBadSituationTblDaoConfig, this);

        // Mapping entity class to DAO lets the session's generic methods, such as insert or load
        // on an entity, find the right DAO from the object's class.
        registerDao(SanitationRate.class, sanitationRateDao);
        registerDao(MedicalEstablishmentTbl.class, medicalEstablishmentTblDao);
        registerDao(MedicalWorkersTbl.class, medicalWorkersTblDao);
        registerDao(MedicalforeignworkersTbl.class, medicalforeignworkersTblDao);
        registerDao(BadSituationTbl.class, badSituationTblDao);
        registerDao(SanitationBadSituationTbl.class, sanitationBadSituationTblDao);
    }

    /**
     * Each getter returns the instance made in the constructor, so callers sharing a session share
     * its identity scope.
     */
    public SanitationRateDao getSanitationRateDao() {
        return sanitationRateDao;
    }

    public MedicalEstablishmentTblDao getMedicalEstablishmentTblDao() {
        return medicalEstablishmentTblDao;
    }

    public MedicalWorkersTblDao getMedicalWorkersTblDao() {
        return medicalWorkersTblDao;
    }

    public MedicalforeignworkersTblDao getMedicalforeignworkersTblDao() {
        return medicalforeignworkersTblDao;
    }

    public BadSituationTblDao getBadSituationTblDao() {
        return badSituationTblDao;
    }

    public SanitationBadSituationTblDao getSanitationBadSituationTblDao() {
        return sanitationBadSituationTblDao;
    }

}
