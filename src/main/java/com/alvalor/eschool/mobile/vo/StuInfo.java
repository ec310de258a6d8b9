package com.alvalor.eschool.mobile.vo;

/**
 * The student whose health records are shown and edited; handed between the health-record screens
 * as the "stuinfo" extra. It is the Student value object under the name those screens use.
 */
public class StuInfo extends Student {
}
