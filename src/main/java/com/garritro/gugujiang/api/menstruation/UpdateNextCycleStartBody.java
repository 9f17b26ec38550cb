/*
 * Request body carrying an old and a new cycle start date plus today's date; the constructor
 * stores all three as given.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

public class UpdateNextCycleStartBody extends APIBaseBody {

    private long oldStartDate;
    private long newStartDate;
    private long todayDate;

    public UpdateNextCycleStartBody(long oldStartDate, long newStartDate, long todayDate) {
        this.oldStartDate = oldStartDate;
        this.newStartDate = newStartDate;
        this.todayDate = todayDate;
    }
}
