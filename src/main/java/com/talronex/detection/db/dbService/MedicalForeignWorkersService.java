/*
 * Wraps the greenDAO DAO for MedicalforeignworkersTbl rows with load-all, single and batch
 * insert-or-replace, delete, paging and lookups by name or by ID card. getInstance takes the
 * DaoSession from the application object, which has to be a BaseApp, and every other method goes
 * through the DAO stored on the instance it returns.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.MedicalforeignworkersTbl;
import com.talronex.detection.model.dao.DaoSession;
import com.talronex.detection.model.dao.MedicalforeignworkersTblDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MedicalForeignWorkersService {
    private static Context appContext;
    private static final String Tag = MedicalForeignWorkersService.class.getSimpleName();
    private static MedicalForeignWorkersService instance;
    private DaoSession mDaoSession;
    private MedicalforeignworkersTblDao MEWDao;

    private MedicalForeignWorkersService() {

    }

    /**
     * Each call creates a new instance and replaces the static one, binding it to the DaoSession
     * that BaseApp returns at that moment.
     */
    public static MedicalForeignWorkersService getInstance(Context context) {
        instance = new MedicalForeignWorkersService();
        appContext = context.getApplicationContext().getApplicationContext();
        instance.mDaoSession = ((BaseApp) appContext).getDaoSession(context);
        instance.MEWDao = instance.mDaoSession.getMedicalforeignworkersTblDao();
        return instance;
    }

    /**
     * query all MedicalforeignworkersTbl rows
     *
     * @return
     */
    public List<MedicalforeignworkersTbl> loadAllMedicalforeignworkersTbl() {
        return MEWDao.loadAll();
    }

    /**
     * insert or update MedicalforeignworkersTbl
     *
     * @return the row id of the inserted or replaced row
     */
    public long savaMedicalforeignworkersTbl(MedicalforeignworkersTbl Me) {
        return MEWDao.insertOrReplace(Me);
    }

    public void MedicalforeignworkersTblLists(final List<MedicalforeignworkersTbl> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The whole list is written in one transaction with a single commit; a null or empty list
        // returns before a transaction is opened.
        MEWDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    MedicalforeignworkersTbl ME = list.get(i);
                    MEWDao.insertOrReplace(ME);
                }
            }
        });
    }

    public void deleteAllMedicalforeignworkersTbl() {
        MEWDao.deleteAll();
    }

    public void deleteMedicalforeignworkersTbl(MedicalforeignworkersTbl ME) {
        MEWDao.delete(ME);
    }

    /**
     * The query has no conditions, so it returns the same rows as loadAllMedicalforeignworkersTbl.
     */
    public List<MedicalforeignworkersTbl> testQuery() {
        QueryBuilder<MedicalforeignworkersTbl> qb = MEWDao.queryBuilder();
        List<MedicalforeignworkersTbl> test = qb.list();
        return test;
    }

    /**
     * Only type "2" adds a filter: name containing para and IsDoctor equal to "1"; any other type
     * pages over the whole table without a filter. No ordering is set, and offSet 20 with limit 10
     * skips 20 rows and returns up to the next 10.
     */
    public List<MedicalforeignworkersTbl> getMedicalforeignworkersTblByPage(int offSet, int limit, String para, String type) {
        QueryBuilder qb = MEWDao.queryBuilder();
        if (type.equals("2")) {
            // para is wrapped in % wildcards so it matches anywhere in the name; para "ab" becomes
            // a LIKE pattern of %ab%.
            qb.where(qb.and(MedicalforeignworkersTblDao.Properties.Name.like("%" + para
                    + "%"), MedicalforeignworkersTblDao.Properties.IsDoctor.eq("1")));

        }
        qb.offset(offSet);
        qb.limit(limit);
        List<MedicalforeignworkersTbl> test = qb.list();
        return test;
    }

    /**
     * Returns every row whose name contains para anywhere, with no paging or ordering.
     */
    public List<MedicalforeignworkersTbl> getMedicalforeignworkersTblByName(String para) {
        QueryBuilder qb = MEWDao.queryBuilder();
        qb.where(MedicalforeignworkersTblDao.Properties.Name.like("%" + para
                + "%"));
        List<MedicalforeignworkersTbl> test = qb.list();
        return test;
    }

    /**
     * Matches on MfwIdCard rather than a row id and returns the first match, or null when no row
     * has that card; the println writes the card value to standard output first.
     */
    public MedicalforeignworkersTbl getMedicalforeignworkersTblByMeId(String idCard) {
        System.out.println("Params=:" + idCard.toString());

        QueryBuilder<MedicalforeignworkersTbl> qb = MEWDao.queryBuilder();
        qb.where(MedicalforeignworkersTblDao.Properties.MfwIdCard.eq(idCard));
        List<MedicalforeignworkersTbl> list = qb
                .list();
        return list != null && !list.isEmpty() ? list.get(0) : null;

    }
}
