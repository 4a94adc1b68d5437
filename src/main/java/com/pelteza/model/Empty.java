/*
 * Field-less model returned by the OPTIONS calls, so any fields in the response are dropped.
 */
package com.pelteza.model;

public class Empty {
}
