/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.evvifen.skw.stall.bean;

public class StatisticsItemBean {

}
