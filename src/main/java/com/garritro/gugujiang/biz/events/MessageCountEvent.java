/*
 * Event carrying a total message count and, when the four-argument constructor is used, separate
 * counts for feedback, reply and system messages.
 */
package com.garritro.gugujiang.biz.events;

public class MessageCountEvent {

	private int count;

	private int feedbackCount;

	private int replyMsgCount;

	private int sysMsgCount;

	/**
	 * With this constructor the three per-kind counts stay at 0; nothing ties the total to their
	 * sum in either constructor.
	 */
	public MessageCountEvent(int count) {
		this.count = count;
	}

	public MessageCountEvent(int count, int feedbackCount, int replyMsgCount, int sysMsgCount) {
		this.count = count;
		this.feedbackCount = feedbackCount;
		this.replyMsgCount = replyMsgCount;
		this.sysMsgCount = sysMsgCount;
	}

	public int getCount() {
		return count;
	}

	public int getFeedbackCount() {
		return feedbackCount;
	}

	public int getReplyMsgCount() {
		return replyMsgCount;
	}

	public int getSysMsgCount() {
		return sysMsgCount;
	}
}
