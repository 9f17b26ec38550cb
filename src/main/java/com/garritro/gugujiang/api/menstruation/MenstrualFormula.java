/*
 * Holds three formulas as strings, for the fertile window start and end and the ovulation day;
 * nothing here evaluates them.
 */
package com.garritro.gugujiang.api.menstruation;

/**
 * 生理周期和排卵日计算公式
 */
public class MenstrualFormula {

    private String easypregnancyEndFormula;
    private String easypregnancyStartFormula;
    private String ovulationdayFormula;

    public String getEasypregnancyEndFormula() {
        return easypregnancyEndFormula;
    }

    public String getEasypregnancyStartFormula() {
        return easypregnancyStartFormula;
    }

    public String getOvulationdayFormula() {
        return ovulationdayFormula;
    }
}
