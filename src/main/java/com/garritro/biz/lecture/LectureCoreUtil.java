/*
 * Supplies a lecture status query that always returns 0.
 */
package com.garritro.biz.lecture;

public class LectureCoreUtil {

    public static int getLectureStatus() {
        return 0;
    }

}
