/*
 * Measures how long named operations take and keeps a minimum and maximum duration per name in the
 * TIMLOG table. Timing starts when a TimeLog is constructed. complete computes the delay and adds
 * the entry to a shared static queue. Once the queue holds more than 20 entries, every pending
 * entry is written through the nested DAO and the queue is emptied.
 */
package com.cat.gis.mobile.inspect3.core.timer;

import android.content.ContentValues;
import android.database.Cursor;

import com.cat.gis.mobile.inspect3.core.dao.AbstractDAO;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.util.ArrayList;
import java.util.List;

public class TimeLog {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(TimeLog.class);

	/**
	 * Shared by all instances; adding and flushing both lock on this list.
	 */
	private static List<TimeLog> timeLogQueue = new ArrayList<TimeLog>();

	private long startTime;
	private String name;
	private String type;
	/**
	 * Milliseconds between construction and complete; it stays 0 until complete runs.
	 */
	private long delay = 0;
	private boolean isRecorded;

	public TimeLog(String name, String type) {
		this.name = name;
		this.type = type;
		this.startTime = System.currentTimeMillis();
	}

	public void complete() {

		delay = System.currentTimeMillis() - startTime;
		synchronized (timeLogQueue) {
			timeLogQueue.add(this);
		}

		// The size exceeds 20 when the 21st entry is added, so entries are written in batches
		// rather than one at a time.
		if (timeLogQueue.size() > 20) {
			flushTimeLogQueue();
		}

	}

	private void flushTimeLogQueue() {

		synchronized (timeLogQueue) {
			for (TimeLog timeLog : timeLogQueue) {
				if (!timeLog.isRecorded) {
					try {
						TimeLogDAO dao = new TimeLogDAO();
						dao.recordTimeLog(timeLog);
					} catch (Exception ex) {
						LOGGER.debug("Error in recording the time log ... : {0}", ex);
					}
					// An entry is marked recorded even when its write failed, and the queue is
					// cleared afterwards, so a failed entry is not retried.
					timeLog.isRecorded = true;
				}
			}
			timeLogQueue.clear();
		}

	}

	@Override
	public String toString() {
		return "TimeLog [startTime=" + startTime + ", name=" + name + ", type=" + type + ", delay=" + delay + ", isRecorded=" + isRecorded + "]";
	}

	private static final class TimeLogDAO extends AbstractDAO {

		public void recordTimeLog(TimeLog timeLog) throws DAOException {

			String queryString = "SELECT MINTIM, MAXTIM FROM TIMLOG WHERE TXNIDR = ?";
			String txnId = timeLog.name;
			String txnType = timeLog.type;
			long delay = timeLog.delay;

			DBProxy db = getReadableDB();
			Cursor cursor = null;
			try {

				cursor = db.rawQuery(queryString, new String[] { txnId });

				if (cursor != null && cursor.moveToFirst()) {
					long minTime, maxTime;

					// When several rows share the id, the values of the last row are the ones
					// used.
					do {
						minTime = cursor.getLong(0);
						maxTime = cursor.getLong(1);

					} while (cursor.moveToNext());

					// A stored minimum of -1 causes a new row to be inserted with the delay as
					// both minimum and maximum.
					if (minTime == -1) {
						recordTimeLog(txnId, txnType, delay, delay);
					}

					// Example: with a stored min of 100 and max of 500, a delay of 50 updates the
					// row to 50/500, a delay of 800 updates it to 100/800, and a delay of 300
					// changes nothing.
					if (minTime > -1 && delay < minTime) {
						updateTimeLog(txnId, delay, maxTime);
					} else if (maxTime > -1 && delay > maxTime) {
						updateTimeLog(txnId, minTime, delay);
					}
				} else {
					recordTimeLog(txnId, txnType, delay, delay);
				}

			} catch (Exception ex) {
				// Any failure, including those from the inserts and updates, is wrapped in a
				// DAOException, which the flush in TimeLog logs.
				throw new DAOException(ex);
			} finally {
				close(cursor);
			}
		}

		private void updateTimeLog(String txnId, long minTime, long maxTime) {
			DBProxy writableDb = getWritableDB();
			// Escape quotes so the id cannot break out of the SQL literal
			String safeTxnId = txnId == null ? null : txnId.replace("'", "''");
			String sql = "UPDATE TIMLOG SET MINTIM = " + minTime + ", MAXTIM = " + maxTime
					+ " WHERE TXNIDR = '" + safeTxnId + "'";
			writableDb.beginTransaction();
			try {
				writableDb.execSQL(sql);
				writableDb.setTransactionSuccessful();
			} finally {
				writableDb.endTransaction();
			}
		}

		private void recordTimeLog(String txnId, String type, long minTime, long maxTime) {

			DBProxy writableDb = getWritableDB();
			writableDb.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("TXNIDR", txnId);
			contentValues.put("TXNTYP", type);
			contentValues.put("MINTIM", minTime);
			contentValues.put("MAXTIM", maxTime);
			writableDb.insert("TIMLOG", null, contentValues);
			writableDb.setTransactionSuccessful();
			writableDb.endTransaction();
		}

	}

}
