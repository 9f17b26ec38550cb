/*
 * Single-method callback that receives a MemberMenstrual record when it is reported as updated.
 */
package com.garritro.gugujiang.biz.menstrual;

import com.garritro.gugujiang.api.registerlogin.GgjLogin.MemberMenstrual;

public interface MemberMenstrualUpdateListener {

    void onMemberMenstrualUpdated(MemberMenstrual memberMenstrual);

}
