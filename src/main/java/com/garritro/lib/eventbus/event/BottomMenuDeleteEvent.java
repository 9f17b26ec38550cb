/*
 * Event carrying the ID of a deleted comment, set once at construction; toString prints it as
 * [id[value]].
 */
package com.garritro.lib.eventbus.event;

/**
 * 底部菜单删除了一条评论，id 为评论id
 */
public class BottomMenuDeleteEvent {

    private String id;

    public BottomMenuDeleteEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "[id[" + id + "]]";
    }
}
