// Stand-in for the app's backend: the in-memory data of BackendServer (accounts, members, cycles, records, comments, feedback, files).
package com.garritro.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything the server keeps, in memory. Fields are public so that tests can read (and seed)
 * what the app stored; the server changes it only while holding the lock of this object.
 */
public class Store {

    public static class Account {
        public long id;
        /** 0 for a guest account */
        public long memberId;
        /** 0 phone, 5 guest */
        public int type;
        public String mobile;
        public String dialCode;
        public String mainPartnerId;
        public long createAt;
    }

    public static class Member {
        public long id;
        public long accountId;
        public String mobile;
        public String dialCode;
        public String nickName;
        public String ico;
        public long birthday;
        public long createAt;
    }

    /** GgjLogin.MemberMenstrual of a member, plus the "do not ask again" flag of the start popup */
    public static class Settings {
        public long menstrualStart;
        public int menstrualCycle;
        public int menstrualDuration;
        public String menstrualName = "姨妈";
        public int menstrualWarningDays;
        public int currentDayRemindStatus;
        public int delayRemindDays;
        public int ovulationDayRemindStatus;
        public int remindTime = 10;
        public boolean forbidAsk;
    }

    /** A period: days are local midnights; end 0 while it is still open */
    public static class Period {
        public long start;
        public long end;

        public Period(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    /** The diary of one day: [recordItemId, selectOptionId] pairs */
    public static class Record {
        public String recordId;
        public long day;
        public List<String[]> items = new ArrayList<>();
    }

    public static class Comment {
        public String id;
        public String modelCode;
        public String topicId;
        public long memberId;
        /** top-level comment this reply belongs to; null for a top-level comment */
        public String parentId;
        /** member replied to (replies only) */
        public long repliedMemberId;
        /** comment replied to (replies only) */
        public String repliedCommentId;
        public String content;
        public List<String> images = new ArrayList<>();
        public long createAt;
        public int floor;
        public boolean deleted;
        /** the member replied to has seen it in "replies to me" */
        public boolean readByReplied;
    }

    public static class Feedback {
        public String id;
        public long memberId;
        /** 0 text, 1 image (content is its URL) */
        public int type;
        public String content;
        public boolean sender = true;
        public long timeStamp;
        public boolean read = true;
    }

    public static class SysMsg {
        public String id;
        public String title;
        public String content;
        public String link;
        public long createAt;
        public boolean read;
    }

    public static class Upload {
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    public static class Session {
        public String token;
        public long accountId;
        public long memberId;
        public long createAt;
    }

    private long nextId = 10000;

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** last SMS code issued per mobile number (digits as sent) */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<Long, Settings> settings = new HashMap<>();
    /** periods per member, ordered by start */
    public final Map<Long, List<Period>> periods = new HashMap<>();
    /** day records per member by day */
    public final Map<Long, TreeMap<Long, Record>> records = new HashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    /** "commentId|memberId" for comments, "topic:modelCode:topicId|memberId" for topics */
    public final java.util.Set<String> likes = new java.util.HashSet<>();
    /** [commentId, memberId, reportType] */
    public final List<String[]> reports = new ArrayList<>();
    public final Map<Long, List<Feedback>> feedback = new HashMap<>();
    public final Map<Long, List<SysMsg>> sysMsgs = new HashMap<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    /** push client ids bound per account */
    public final Map<Long, String> pushClients = new HashMap<>();
    /** the switch a member's app last reported closed: 1 system notifications, 2 in-app messages */
    public final Map<Long, Integer> closedPushSwitches = new HashMap<>();

    public synchronized long newId() {
        return ++nextId;
    }

    public synchronized Member memberByMobile(String mobile) {
        for (Member member : members.values()) {
            if (mobile != null && mobile.equals(member.mobile)) {
                return member;
            }
        }
        return null;
    }

    public synchronized Settings settings(long memberId) {
        Settings s = settings.get(memberId);
        if (s == null) {
            s = new Settings();
            settings.put(memberId, s);
        }
        return s;
    }

    public synchronized List<Period> periods(long memberId) {
        List<Period> list = periods.get(memberId);
        if (list == null) {
            list = new ArrayList<>();
            periods.put(memberId, list);
        }
        return list;
    }

    public synchronized TreeMap<Long, Record> records(long memberId) {
        TreeMap<Long, Record> map = records.get(memberId);
        if (map == null) {
            map = new TreeMap<>();
            records.put(memberId, map);
        }
        return map;
    }

    public synchronized List<Feedback> feedback(long memberId) {
        List<Feedback> list = feedback.get(memberId);
        if (list == null) {
            list = new ArrayList<>();
            feedback.put(memberId, list);
        }
        return list;
    }

    public synchronized List<SysMsg> sysMsgs(long memberId) {
        List<SysMsg> list = sysMsgs.get(memberId);
        if (list == null) {
            list = new ArrayList<>();
            sysMsgs.put(memberId, list);
        }
        return list;
    }
}
