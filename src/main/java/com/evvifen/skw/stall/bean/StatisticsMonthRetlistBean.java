/*
 * Holds one month's bill summary keyed by a month string, with count and fee totals and a list of
 * per-trade-type rows. It mirrors the day summary field for field except for the key. Like that
 * summary, it keeps every number as a String that is null until set.
 */
package com.evvifen.skw.stall.bean;

import java.util.List;

public class StatisticsMonthRetlistBean {

	/**
	 * Month text is stored as received, and its format is not checked or parsed here.
	 */
	private String billmonth;
	private String total_count;
	private String total_fee;
	private String total_refund_count;
	private String total_refund_fee;
	private String total_pay_fee;
	private String total_trade_fee;
	/**
	 * The caller's list is kept as is, not copied. It is null until setTradelist runs, so check it
	 * before iterating.
	 */
	private List<StatisticsMonthRetlistBeanTradeListBean> tradelist;
	public String getBillmonth() {
		return billmonth;
	}
	public void setBillmonth(String billmonth) {
		this.billmonth = billmonth;
	}
	public String getTotal_count() {
		return total_count;
	}
	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public String getTotal_refund_count() {
		return total_refund_count;
	}
	public void setTotal_refund_count(String total_refund_count) {
		this.total_refund_count = total_refund_count;
	}
	public String getTotal_refund_fee() {
		return total_refund_fee;
	}
	public void setTotal_refund_fee(String total_refund_fee) {
		this.total_refund_fee = total_refund_fee;
	}
	public String getTotal_pay_fee() {
		return total_pay_fee;
	}
	public void setTotal_pay_fee(String total_pay_fee) {
		this.total_pay_fee = total_pay_fee;
	}
	public String getTotal_trade_fee() {
		return total_trade_fee;
	}
	public void setTotal_trade_fee(String total_trade_fee) {
		this.total_trade_fee = total_trade_fee;
	}
	public List<StatisticsMonthRetlistBeanTradeListBean> getTradelist() {
		return tradelist;
	}
	public void setTradelist(List<StatisticsMonthRetlistBeanTradeListBean> tradelist) {
		this.tradelist = tradelist;
	}
	/**
	 * Lists every field and expands the rows through their own toString.
	 */
	@Override
	public String toString() {
		return "statisticsMonthRetlistBean [billmonth=" + billmonth + ", total_count=" + total_count + ", total_fee="
				+ total_fee + ", total_refund_count=" + total_refund_count + ", total_refund_fee=" + total_refund_fee
				+ ", total_pay_fee=" + total_pay_fee + ", total_trade_fee=" + total_trade_fee + ", tradelist="
				+ tradelist + "]";
	}
	
	
	
	
}
