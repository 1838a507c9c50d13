package com.prirovik.musicvideo.db;

/**
 * DbTask to execute on Database
 *
 */
public interface DbTask {
	/**
	 * Called inside the transaction opened by DbManager.execute; the returned value is ignored
	 * there.
	 */
	boolean run(DbManager dbManager);
}
