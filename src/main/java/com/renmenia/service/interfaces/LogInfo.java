package com.renmenia.service.interfaces;

import java.io.Serializable;

/**
 * Last argument of every GM call: who runs it and why. AllInterface logs it with the call.
 */
public class LogInfo implements Serializable {
	/**
	 * Public fields and a no-argument constructor. Instances cross JMX calls as arguments, hence
	 * Serializable.
	 */
	public int userId;
	public String userName;
	public String reason;

	public LogInfo() {}

	public LogInfo(int _userId, String _userName, String _reason) {
		this.userId = _userId;
		this.userName = _userName;
		this.reason = _reason;
	}
}
