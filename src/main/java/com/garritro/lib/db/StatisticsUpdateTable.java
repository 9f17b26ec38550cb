/*
 * Maps the statistics_update table through ORMLite and can copy a StatisticsTable row into it
 * field by field, so the same statistics values can be kept in this second table.
 */
package com.garritro.lib.db;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "statistics_update")
public class StatisticsUpdateTable extends StatisticsAbstractTable {

    /**
     * No-argument constructor that ORMLite needs to build objects from rows it reads.
     */
    public StatisticsUpdateTable() {

    }

    /**
     * Copies the start and end times, P1 to P6, user, client version, city, province, event,
     * network, sex, user status and log type; any field not set here keeps its default.
     */
    public StatisticsUpdateTable(StatisticsTable cacheTable){
        setStarttime(cacheTable.getStarttime());
        setEndtime(cacheTable.getEndtime());
        setP1(cacheTable.getP1());
        setP2(cacheTable.getP2());
        setP3(cacheTable.getP3());
        setP4(cacheTable.getP4());
        setP5(cacheTable.getP5());
        setP6(cacheTable.getP6());
        setUserid(cacheTable.getUserid());
        setCurClientVersion(cacheTable.getCurClientVersion());
        setCity(cacheTable.getCity());
        setProvince(cacheTable.getProvince());
        setEventType(cacheTable.getEventType());
        setNetType(cacheTable.getNetType());
        setSex(cacheTable.getSex());
        setUserStatus(cacheTable.getUserStatus());
        setLogType(cacheTable.getLogType());
    }
}
