/*
 * Public-field holder for one day name and two start/stop time pairs.
 */
package com.cydebex.unleashed.model;

public class DateTimeModel {
    public String dayName, startTime1, stopTime1, startTime2, stopTime2;
}
