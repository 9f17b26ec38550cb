/*
 * Maps StatisticsAbstractTable's columns to table statistics; the empty constructor lets ORMLite
 * build rows.
 */
package com.garritro.lib.db;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 缓存的统计记录
 */
@DatabaseTable(tableName = "statistics")
public class StatisticsTable extends StatisticsAbstractTable {

    public StatisticsTable() {

    }
}
