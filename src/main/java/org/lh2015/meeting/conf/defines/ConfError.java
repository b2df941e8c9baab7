/*
 * Defines integer result codes as compile-time constants, with 0 for success and negative values
 * grouped by area. Server and conference state use -2000 to -2045, recording and playback use
 * -2400 to -2409, peer-to-peer download uses -2200, file download and upload use -2500 to -2509,
 * and topic voting uses -2302 to -2305. The class has no state or methods, so callers compare a
 * returned int against these fields. Because the fields are static final primitives with constant
 * initializers, Java inlines their values into the code that reads them, so changing a value means
 * recompiling those callers.
 */
package org.lh2015.meeting.conf.defines;

public final class ConfError {
	/*
	 * server error code
	 */
	public static final int ERR_OK = 0;
	/**
	 * Generic failure; it opens the server range, which runs without gaps down to -2045.
	 */
	public static final int ERR_FAILED = -2000;
	public static final int ERR_CLUSTER_GROUP_ID = -2001;
	public static final int ERR_CLUSTER_ACCESS_SERVER_ID = -2002;
	public static final int ERR_USER_NAME = -2003;
	public static final int ERR_PASSWORD = -2004;
	public static final int ERR_WAIT = -2005;
	public static final int ERR_ACCESS_SERVER_TO_CENTER_SERVER_NO_READY = -2006;
	public static final int ERR_CLUSTER_DATA_SERVER_ID = -2007;
	public static final int ERR_ENTRY_CONFERENCE_STATE = -2008;
	public static final int ERR_NET = -2009;
	public static final int ERR_CLUSTER_GROUP_INFO = -2010;
	public static final int ERR_NO_INIT = -2011;
	public static final int ERR_OPER_TIMEOUT = -2012;
	public static final int ERR_ROOM_NO_EXIST = -2013;
	public static final int ERR_VIDEO_SERVER_TO_ACCESS_SERVER_NO_READY = -2014;
	public static final int ERR_VOICE_SERVER_TO_ACCESS_SERVER_NO_READY = -2015;
	public static final int ERR_WHITEBOARD_SERVER_TO_ACCESS_SERVER_NO_READY = -2016;
	public static final int ERR_DESKTOPSHARE_SERVER_TO_ACCESS_SERVER_NO_READY = -2017;
	public static final int ERR_CONFERENCE_TAG = -2018;
	public static final int ERR_USER_HAS_EXIST = -2019;
	public static final int ERR_USER_NO_EXIST = -2020;
	public static final int ERR_ROOM_FULL = -2021;
	public static final int ERR_SPEAK_STATE = -2022;
	public static final int ERR_DATA_OP_STATE = -2023;
	public static final int ERR_SYNC_OP_STATE = -2024;
	public static final int ERR_ADMIN_OP_STATE = -2025;
	public static final int ERR_SYNCER_HAS_EXIST = -2026;
	public static final int ERR_ADMIN_PRIVILEGE = -2027;
	public static final int ERR_REG_STATE = -2028;
	public static final int ERR_SHOW_STATE = -2029;
	public static final int ERR_SPEAKER_FULL = -2030;
	public static final int ERR_ROOM_STATE = -2031;
	public static final int ERR_DESKTOPSHARE_STATE = -2032;
	public static final int ERR_EXIST_DESKTOPSHARER = -2033;
	public static final int ERR_CONF_PROTOCOL_VERSION = -2034;
	public static final int ERR_PLAYBACK_STATE = -2035;
	public static final int ERR_ACTIVE_DISCONNECT = -2036;
	public static final int ERR_DESKTOPCONTROL_STATE = -2037;
	public static final int ERR_ROOM_LOCK = -2038;
	public static final int ERR_CAMERA_INVALID = -2039;
	public static final int ERR_MOUDLE_NO_SUPPORT = -2040;
	public static final int ERR_NO_MAIN_SERVER = -2041;
	public static final int ERR_USER_TYPE = -2042;
	public static final int ERR_WAIT_ENTRY_LOCK_STATE = -2043;
	public static final int ERR_REFUSED_ENTRY_LOCK_STATE = -2044;
	/**
	 * Lowest server code; the next free value in this range is -2046, which stays above the lone
	 * -2200 code.
	 */
	public static final int ERR_DATA_SERVER_FULL = -2045;
	/*
	 * record error
	 */
	public static final int ERR_HAS_EXIST_RECORD_TASK = -2400;
	/**
	 * Record codes run from -2400 to -2409 without gaps and cover play and repair tasks as well as
	 * recording.
	 */
	public static final int ERR_CREATE_RECORD_TASK = -2401;
	public static final int ERR_RECORD_FILE = -2402;
	public static final int ERR_REOCRD_STATUS = -2403;
	public static final int ERR_DAMAGE_RECORD_FILE = -2404;
	public static final int ERR_RECORD_FAIL = -2405;
	public static final int ERR_HAS_EXIST_PLAY_TASK = -2406;
	public static final int ERR_PLAY_STATE = -2407;
	public static final int ERR_RECORD_FILE_NO_NEED_REPAIR = -2408;
	public static final int ERR_HAS_EXIST_REPAIR_TASK = -2409;
	/*
	 * p2p download error
	 */
	public static final int ERR_P2P_NET_STATUS = -2200;
	/*
	 * file transfer download
	 */
	public static final int ERR_DOWNLOAD_FILE = -2500;
	/**
	 * Declared out of numeric order: together with the lines around it, the download block fills
	 * -2500 through -2505 with no gaps. Always check a new code against the values, not against
	 * its position in the file.
	 */
	public static final int ERR_DOWNLOAD_FILE_START_POS_VERY_LONG = -2503;
	public static final int ERR_DOWNLOAD_FILE_CHANNEL_NO_EXIST = -2504;
	public static final int ERR_DOWNLOAD_FILE_CHANNEL_STATE = -2505;
	public static final int ERR_HAS_EXIST_DOWNLOAD_TASK = -2502;
	public static final int ERR_NO_EXIST_DOWNLOAD_TASK = -2501;
	// upload error
	public static final int ERR_HAS_EXIST_UPLOAD_TASK = -2506;
	/**
	 * Upload codes follow directly after download, from -2506 to -2509, so the two blocks share
	 * one range with no gaps.
	 */
	public static final int ERR_NO_EXIST_UPLOAD_TASK = -2507;
	public static final int ERR_UPLOAD_FILE = -2508;
	public static final int ERR_UPLOAD_STATE = -2509;
	/*
	 * topic vote error
	 */
	public static final int ERR_EXIST_VOTE_TOPIC = -2302;
	public static final int ERR_NO_EXIST_VOTE_TOPIC = -2303;
	public static final int ERR_VOTE_TOPIC_NO_START = -2304;
	public static final int ERR_VOTE_TOPIC_RUN_STATUS = -2305;
}
