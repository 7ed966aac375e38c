/*
 * Priority levels for JsonTask; JsonTask.compareTo puts a task with a larger value ahead in the
 * dispatcher's queue.
 */
package com.talronex.tool.down.request.json;

public class JsonConstant {
    public static final int IMEDIATELY_PRIORITY = 3;

    public static final int HIGH_PRIORITY = 2;

    public static final int NORMAL_PRIORITY = 1;

    public static final int LOW_PRIORITY = 0;

}
