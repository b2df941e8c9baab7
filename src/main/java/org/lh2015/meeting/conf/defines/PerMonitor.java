/*
 * Exposes traffic figures through getters only. These are byte totals for sending and receiving,
 * current and average rates in the mbps fields, the same figures in All variants, and a start
 * time. No method here assigns a field, so an instance made with the public constructor reports 0
 * or 0.0 from every getter until its private fields are assigned directly.
 */
package org.lh2015.meeting.conf.defines;

public final class PerMonitor {
	/**
	 * Byte counts are long, which holds totals beyond the 2,147,483,647 limit of an int.
	 */
	private long bytesSentTotal;
	private long bytesRecvTotal;

	private double mbpsSendRate;
	private double mbpsRecvRate;

	private double mbpsAllSendRate;
	private double mbpsAllRecvRate;

	private long bytesAllSentTotal;
	private long bytesAllRecvTotal;

	private double avgmbpsSendRate;
	private double avgmbpsRecvRate;

	private double avgmbpsAllSendRate;
	private double avgmbpsAllRecvRate;

	private long msStartTime;

	/**
	 * Leaves every field at zero.
	 */
	public PerMonitor() {
	}

	public double getAvgmbpsAllRecvRate() {
		return avgmbpsAllRecvRate;
	}

	public double getAvgmbpsAllSendRate() {
		return avgmbpsAllSendRate;
	}

	public double getAvgmbpsRecvRate() {
		return avgmbpsRecvRate;
	}

	public double getAvgmbpsSendRate() {
		return avgmbpsSendRate;
	}

	public long getBytesAllRecvTotal() {
		return bytesAllRecvTotal;
	}

	public long getBytesAllSentTotal() {
		return bytesAllSentTotal;
	}

	public long getBytesRecvTotal() {
		return bytesRecvTotal;
	}

	public long getBytesSentTotal() {
		return bytesSentTotal;
	}

	public double getMbpsAllRecvRate() {
		return mbpsAllRecvRate;
	}

	public double getMbpsAllSendRate() {
		return mbpsAllSendRate;
	}

	public double getMbpsRecvRate() {
		return mbpsRecvRate;
	}

	public double getMbpsSendRate() {
		return mbpsSendRate;
	}

	public long getMsStartTime() {
		return msStartTime;
	}
}
