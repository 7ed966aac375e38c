/*
 * Wraps the greenDAO DAO for SanitationBadSituationTbl rows with load-all, raw query, single and
 * batch insert-or-replace, delete and a lookup by Id. getInstance takes the DaoSession from the
 * application object, which has to be a BaseApp, and stores that session's DAO, which every other
 * method uses.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.SanitationBadSituationTbl;
import com.talronex.detection.model.dao.DaoSession;
import com.talronex.detection.model.dao.SanitationBadSituationTblDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SanitationBadSituationService {

    private static Context appContext;
    private static SanitationBadSituationService instance;
    private static final String TAG = SanitationBadSituationService.class.getSimpleName();
    private DaoSession mDaoSession;
    private SanitationBadSituationTblDao BSDao;

    private SanitationBadSituationService() {

    }

    /**
     * Each call builds a new instance and overwrites the static field, so the service is bound to
     * the DaoSession that BaseApp returns at that moment.
     */
    public static SanitationBadSituationService getInstance(Context context) {
        instance = new SanitationBadSituationService();
        appContext = context.getApplicationContext().getApplicationContext();
        instance.mDaoSession = ((BaseApp) appContext).getDaoSession(context);
        instance.BSDao = instance.mDaoSession.getSanitationBadSituationTblDao();
        return instance;
    }

    /**
     * query all SanitationBadSituationTbl rows
     *
     * @return
     */
    public List<SanitationBadSituationTbl> loadAllBadSituationTbl() {
        return BSDao.loadAll();
    }

    public List<SanitationBadSituationTbl> querySanitationBadSituationTbl(String where,
                                                                          String... params) {
        // greenDAO appends the where text to its own SELECT of all table columns, and params fill
        // its ? placeholders in order.
        return BSDao.queryRaw(where, params);
    }

    /**
     * insert or update SanitationBadSituationTbl
     *
     * @return the row id of the inserted or replaced row
     */
    public long saveSanitationBadSituationTbl(SanitationBadSituationTbl ME) {
        return BSDao.insertOrReplace(ME);
    }

    public void saveSanitationBadSituationTblLists(final List<SanitationBadSituationTbl> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All rows are written inside one transaction with a single commit; a null or empty list
        // returns before the transaction is opened.
        BSDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    SanitationBadSituationTbl ME = list.get(i);
                    BSDao.insertOrReplace(ME);
                }
            }
        });
    }

    public void deleteAllBadSituationTbl() {
        BSDao.deleteAll();
    }

    public void deleteSanitationBadSituationTbl(SanitationBadSituationTbl ME) {
        BSDao.delete(ME);
    }

    /**
     * Filters on the Id property, not a MeId column, and returns the matching rows with the
     * highest PunishTime first.
     */
    public List<SanitationBadSituationTbl> getSanitationBadSituationTblByMeId(String Id) {
        QueryBuilder<SanitationBadSituationTbl> qb = BSDao.queryBuilder();
        qb.where(SanitationBadSituationTblDao.Properties.Id.eq(Id));
        qb.orderDesc(SanitationBadSituationTblDao.Properties.PunishTime);
        List<SanitationBadSituationTbl> test = qb.list();
        return test;
    }

}
