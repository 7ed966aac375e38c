/*
 * Wraps the greenDAO DAO for MedicalWorkersTbl rows with load-all, raw query, single and batch
 * insert-or-replace, delete, paging by name and lookup by ID card. getInstance takes the
 * DaoSession from the application object, which has to be a BaseApp, and the other methods all use
 * the DAO it stores on the instance.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.dao.DaoSession;
import com.talronex.detection.model.dao.MedicalWorkersTblDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MedicalWorkersService {
    private static Context appContext;
    private static final String TAG = MedicalWorkersService.class.getSimpleName();
    private static MedicalWorkersService instance;
    private DaoSession mDaoSession;
    private MedicalWorkersTblDao MEWDao;

    private MedicalWorkersService() {

    }

    /**
     * Each call creates a new instance and overwrites the static field, binding the service to the
     * DaoSession that BaseApp returns at that moment.
     */
    public static MedicalWorkersService getInstance(Context context) {
        instance = new MedicalWorkersService();
        appContext = context.getApplicationContext().getApplicationContext();
        instance.mDaoSession = ((BaseApp) appContext).getDaoSession(context);
        instance.MEWDao = instance.mDaoSession.getMedicalWorkersTblDao();
        return instance;
    }

    /**
     * query all MedicalWorkersTbl rows
     *
     * @return
     */
    public List<MedicalWorkersTbl> loadAllMedicalWorkersTbl() {
        return MEWDao.loadAll();
    }

    public List<MedicalWorkersTbl> queryMedicalWorkersTbl(String where,
                                                          String... params) {
        // greenDAO appends the where text to its own SELECT of the table columns and binds params
        // to the ? placeholders in order.
        return MEWDao.queryRaw(where, params);
    }

    /**
     * insert or update MedicalWorkersTbl
     *
     * @return the row id of the inserted or replaced row
     */
    public long saveMedicalWorkersTbl(MedicalWorkersTbl ME) {
        return MEWDao.insertOrReplace(ME);
    }

    public void saveMedicalWorkersTblLists(final List<MedicalWorkersTbl> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // One transaction covers the whole list, so it commits once; a null or empty list returns
        // before any transaction starts.
        MEWDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    MedicalWorkersTbl ME = list.get(i);
                    MEWDao.insertOrReplace(ME);
                }
            }
        });
    }

    public void deleteAllMedicalWorkersTbl() {
        MEWDao.deleteAll();
    }

    public void deleteMedicalWorkersTbl(MedicalWorkersTbl ME) {
        MEWDao.delete(ME);
    }

    public List<MedicalWorkersTbl> testQuery() {
        QueryBuilder<MedicalWorkersTbl> qb = MEWDao.queryBuilder();
        List<MedicalWorkersTbl> test = qb.list();
        return test;
    }

    /**
     * Type "0" keeps rows with IsDoctor "1" and every other type keeps rows with IsDoctor "0",
     * both also requiring the name to contain para. Ordering by IdCard before offset and limit
     * gives pages a fixed order, so offSet 10 with limit 10 returns rows 11 to 20 of that order.
     */
    public List<MedicalWorkersTbl> getMedicalWorkersTblByPage(int offSet, int limit, String para, String type) {
        QueryBuilder qb = MEWDao.queryBuilder();
        if (type.equals("0")) {
            qb.where(qb.and(MedicalWorkersTblDao.Properties.Name.like("%" + para
                    + "%"), MedicalWorkersTblDao.Properties.IsDoctor.eq("1")));

        } else {
            qb.where(qb.and(MedicalWorkersTblDao.Properties.Name.like("%" + para
                    + "%"), MedicalWorkersTblDao.Properties.IsDoctor.eq("0")));
        }
        qb.orderAsc(MedicalWorkersTblDao.Properties.IdCard);
        qb.offset(offSet);
        qb.limit(limit);
        List<MedicalWorkersTbl> test = qb.list();
        return test;
    }

    public MedicalWorkersTbl getMedicalWorkersTblByMeId(String idCard) {
        System.out.println("Params=:" + idCard.toString());

        QueryBuilder<MedicalWorkersTbl> qb = MEWDao.queryBuilder();
        qb.where(MedicalWorkersTblDao.Properties.IdCard.eq(idCard));
        List<MedicalWorkersTbl> list = qb
                .list();
        // Returns the first row with this IdCard, or null when none matches.
        return list != null && !list.isEmpty() ? list.get(0) : null;

    }

}
