/*
 * Holds ping statistics exposed through getters only: lost and total packet counts, average,
 * maximum and minimum delay, and an evaluation value. No method here assigns them.
 */
package org.lh2015.meeting.conf.defines;

public class PingResult {

	private int lost_packet;
	private int all_packet;
	private double avg_delay;
	private double max_delay;
	private double min_delay;
	private double eval_value;

	/**
	 * Is 0 on a fresh instance, so an int loss ratio of lost over all would throw
	 * ArithmeticException there.
	 */
	public int getAllPacket() {
		return all_packet;
	}

	public double getAvgDelay() {
		return avg_delay;
	}

	public double getEvalValue() {
		return eval_value;
	}

	public int getLostPacket() {
		return lost_packet;
	}

	public double getMaxDelay() {
		return max_delay;
	}

	public double getMinDelay() {
		return min_delay;
	}

}
