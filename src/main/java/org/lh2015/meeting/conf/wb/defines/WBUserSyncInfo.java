/*
 * Records the sync state of a document for a user: a sync type code, the id of the syncing user
 * and a server-side document id. A new instance is unsynced with no syncer (null) and server id 0.
 */
package org.lh2015.meeting.conf.wb.defines;

/**
 * 文档同步时信息
 *
 */
public final class WBUserSyncInfo
{
	/**
	 * Codes stored in sync_type, starting at kWBNonSync.
	 */
	public static final int kWBNonSync    = 0x00; /** 未同步 */
	public static final int kWBNormalSync = 0x01; /** 参考旧版本 */
	public static final int kWBForceSync  = 0x02; /** 执行新版本 */

	/**
	 * 获取Server端id: 自主关闭文档后重新打开的文档的上次Server端id
	 */
	public int getServerId()
	{
		return this.id_server;
	}

	/**
	 * 获取同步状态
	 */
	public int getSyncType()
	{
		return this.sync_type;
	}

	/**
	 * 获取同步者ID: 文档未同步则不存在同步者id信息
	 */
	public String getSynchrony()
	{
		return this.syncer;
	}

	/**
	 * 设置Server端文档id
	 */
	public void setServerId(int id_server)
	{
		this.id_server = id_server;
	}

	/**
	 * 设置同步状态
	 */
	public void setSyncType(int sync_type)
	{
		this.sync_type = sync_type;
	}

	/**
	 * 设置同步者id
	 */
	public void setSynchrony(String syncer)
	{
		this.syncer = syncer;
	}

	private int sync_type = kWBNonSync;
	/**
	 * Stays null while the document is unsynced, unless setSynchrony has been called.
	 */
	private String syncer;
	private int id_server;
}
