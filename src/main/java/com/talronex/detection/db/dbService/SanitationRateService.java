/*
 * Reads and writes SanitationRate rows through a greenDAO SanitationRateDao taken from the
 * application's DaoSession. getInstance must be called first, because it is the only place that
 * sets the DAO every other method uses. Lookups build QueryBuilder conditions and return either
 * the whole match list or its first row, with null when nothing matches. Writes use
 * insertOrReplace, so saving a row whose key already exists overwrites that row. Batch saves run
 * inside one session transaction.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.model.dao.DaoSession;
import com.talronex.detection.model.dao.SanitationRateDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class SanitationRateService {

    private final static String TAG = SanitationRateService.class.getSimpleName();

    /**
     * Each getInstance call overwrites this with a new object, and no method shown here reads it.
     */
    private static SanitationRateService instance;
    private static Context appContext;

    /**
     * The session comes from BaseApp; SDao is drawn from it, and saveSanitationRateLists reuses
     * its session for transactions.
     */
    private DaoSession mDaoSession;
    private SanitationRateDao SDao;

    private SanitationRateService() {
    }

    /**
     * Builds a fresh service on each call instead of returning an earlier one, then wires it to
     * the DAO; callers should keep and use the returned object.
     */
    public static SanitationRateService getInstance(Context context) {

        instance = new SanitationRateService();
        appContext = context.getApplicationContext().getApplicationContext();
        // The application context must be a BaseApp, or this cast throws ClassCastException.
        instance.mDaoSession = ((BaseApp) appContext).getDaoSession(context);
        instance.SDao = instance.mDaoSession.getSanitationRateDao();

        return instance;
    }


    public List<SanitationRate> loadAllSanitationRateAll() {
        return SDao.loadAll();
    }
    
    public List<SanitationRate> loadAllSanitationRateAll2() {
        //经纬度不为空的数据
        QueryBuilder<SanitationRate> qb = SDao.queryBuilder();
        qb.where(qb.and(
                SanitationRateDao.Properties.Latitude.isNotNull(),SanitationRateDao.Properties.Longitude.isNotNull()));
        // The two conditions are joined with AND, so a row with only one coordinate set is left
        // out.
        List<SanitationRate> list = qb.list();
        return list;
    }

    /**
     * The where text is appended to the DAO's select statement, and each params value binds to a
     * '?' placeholder in order.
     */
    public List<SanitationRate> querySanitationRate(String where, String... params) {
        return SDao.queryRaw(where, params);
    }

    /**
     * Returns the row id that greenDAO reports for the inserted or replaced row.
     */
    public long saveSanitationRate(SanitationRate ME) {
        return SDao.insertOrReplace(ME);
    }

    public void saveSanitationRateLists(final List<SanitationRate> list) {
        // Null or empty input returns at once, so no transaction is opened.
        if (list == null || list.isEmpty()) {
            return;
        }

        // All inserts run in one transaction; if any insert throws, the transaction is not marked
        // successful and none of the rows are committed.
        SDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    SanitationRate SR = list.get(i);
                    SDao.insertOrReplace(SR);
                }
            }
        });
    }

    public void deleteAllSanitationRate() {
        SDao.deleteAll();
    }

    public void deleteSanitationRate(SanitationRate SR) {
        SDao.delete(SR);
    }

    /**
     * Matches Id exactly and returns the first row found, or null.
     */
    public SanitationRate getSanitationRateById(String Id) {

        QueryBuilder<SanitationRate> qb = SDao.queryBuilder();
        qb.where(SanitationRateDao.Properties.Id.eq(Id));
        List<SanitationRate> test = qb.list();
        return (test != null && test.size() > 0) ? test.get(0) : null;
    }

    /**
     * LLArr must hold at least four values, in the order minLat, minLng, maxLat, maxLng. The
     * bounds are exclusive: with {30.0, 120.0, 31.0, 121.0}, a row at latitude 30.5 and longitude
     * 120.5 matches, but a row at latitude exactly 30.0 does not.
     */
    public List<SanitationRate> getSanitationRateByScopeAndName(double[] LLArr, String type, int limit) {
        double minLat = LLArr[0];
        double minLng = LLArr[1];
        double maxLat = LLArr[2];
        double maxLng = LLArr[3];

        QueryBuilder<SanitationRate> qb = SDao.queryBuilder();
        // A null or empty type drops the Type_describe filter, so only the box is applied.
        if (type != null && !type.equals("")) {
            qb.where(qb.and(
                    SanitationRateDao.Properties.Latitude.gt(minLat),
                    SanitationRateDao.Properties.Latitude.lt(maxLat),
                    SanitationRateDao.Properties.Longitude.gt(minLng),
                    SanitationRateDao.Properties.Longitude.lt(maxLng),
                    SanitationRateDao.Properties.Type_describe.eq(type)
            ));
        } else {
            qb.where(qb.and(
                    SanitationRateDao.Properties.Latitude.gt(minLat),
                    SanitationRateDao.Properties.Latitude.lt(maxLat),
                    SanitationRateDao.Properties.Longitude.gt(minLng),
                    SanitationRateDao.Properties.Longitude.lt(maxLng)
            ));
        }
        // Caps the result at 100 rows.
        qb.limit(100);

        List<SanitationRate> test = qb.list();
        test = test != null ? test : null;
        return test;
    }

    public List<SanitationRate> getSanitationRateByNameOrAddress(String keyword) {

        QueryBuilder qb = SDao.queryBuilder();
        // The keyword is wrapped in '%' so that it matches anywhere in Name or Address. Any '%' or
        // '_' inside the keyword also acts as a LIKE wildcard, and a null keyword becomes the text
        // "null".
        qb.where(qb.or(
                SanitationRateDao.Properties.Name.like("%" + keyword + "%"),
                SanitationRateDao.Properties.Address.like("%" + keyword + "%")));

        List<SanitationRate> test = qb.list();
        test = test != null ? test : null;
        return test;
    }

    /**
     * Both the name and the address must match; when several rows match, the first one listed is
     * returned.
     */
    public SanitationRate getSanitationRateByNameAndAddress(String name, String Address) {

        QueryBuilder<SanitationRate> qb = SDao.queryBuilder();
        // eq needs both columns to equal the given strings exactly, including case and spacing.
        qb.where(qb.and(
                SanitationRateDao.Properties.Name.eq(name),
                SanitationRateDao.Properties.Address.eq(Address)));

        List<SanitationRate> test = qb.list();
        return (test != null && test.size() > 0) ? test.get(0) : null;
    }


}
