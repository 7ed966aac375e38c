/*
 * Wraps the greenDAO DAO for BadSituationTbl rows with load-all, raw query, insert-or-replace,
 * batch save, delete and lookup-by-MeId calls. getInstance takes the DaoSession from the
 * application object, which has to be a BaseApp, and stores that session's DAO; every other method
 * works through that DAO.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.BadSituationTbl;
import com.talronex.detection.model.dao.BadSituationTblDao;
import com.talronex.detection.model.dao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BadSituationService {
	private static Context appContext;
	private static BadSituationService instance;
	private static final String TAG = BadSituationService.class.getSimpleName();
	private DaoSession mDaoSession;
	private BadSituationTblDao BSDao;

	private BadSituationService() {

	}

	/**
	 * Each call builds a fresh instance and overwrites the static field, so the caller gets a
	 * service bound to the DaoSession that BaseApp returns at that moment.
	 */
	public static BadSituationService getInstance(Context context) {
		instance = new BadSituationService();
		appContext = context.getApplicationContext().getApplicationContext();
		instance.mDaoSession = ((BaseApp) appContext).getDaoSession(context);
		instance.BSDao = instance.mDaoSession.getBadSituationTblDao();
		return instance;
	}

	/**
	 * query all BadSituationTbl rows
	 * 
	 * @return
	 */
	public List<BadSituationTbl> loadAllBadSituationTbl() {
		return BSDao.loadAll();
	}

	public List<BadSituationTbl> queryBadSituationTbl(String where,
			String... params) {
		// greenDAO appends the where text to its own SELECT of all table columns, and the params
		// bind to its ? placeholders in order.
		return BSDao.queryRaw(where, params);
	}

	/**
	 * insert or update BadSituationTbl
	 * 
	 * @return the row id of the inserted or replaced row
	 */
	public long saveBadSituationTbl(BadSituationTbl ME) {
		return BSDao.insertOrReplace(ME);
	}

	public void saveBadSituationTblLists(final List<BadSituationTbl> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// All inserts run in one transaction, so the batch commits once instead of once per row; a
		// null or empty list returns before any transaction starts.
		BSDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					BadSituationTbl ME = list.get(i);
					BSDao.insertOrReplace(ME);
				}
			}
		});
	}

	public void deleteAllBadSituationTbl() {
		BSDao.deleteAll();
	}

	public void deleteBadSituationTbl(BadSituationTbl ME) {
		BSDao.delete(ME);
	}

	public List<BadSituationTbl> getBadSituationTblByMeId(String meId) {
		QueryBuilder<BadSituationTbl> qb = BSDao.queryBuilder();
		qb.where(BadSituationTblDao.Properties.MeId.eq(meId));
		// Rows for the given MeId come back with the highest PunishTime first.
		qb.orderDesc(BadSituationTblDao.Properties.PunishTime);
		List<BadSituationTbl> test = qb.list();
		return test;
	}

}
