package com.garritro.gugujiang.biz.events;

/**
 * A feedback message was sent: its server id, type (0 text, 1 image) and content.
 */
public class AddMsgEvent {

	private String id;

	private int type;

	private String content;

	public AddMsgEvent(String id, int type, String content) {
		this.id = id;
		this.type = type;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
