/*
 * One row of a day's bill summary for a single trade_type, with the same count and fee fields as
 * the parent total. Every value is a String with no parsing or validation, so empty or null values
 * pass through unchanged. Fields are null until set.
 */
package com.evvifen.skw.stall.bean;

public class StatisticsDayRetlistBeanTradeListBean {

	private String billdate;
	/**
	 * Tells the rows of one day apart, but nothing here enforces that it is unique within a list.
	 */
	private String trade_type;
	/**
	 * Counts are text like the fees, so parse them before comparing them as numbers.
	 */
	private String total_count;
	private String total_fee;
	private String total_refund_count;
	private String total_refund_fee;
	private String total_pay_fee;
	private String total_trade_fee;
	public String getBilldate() {
		return billdate;
	}
	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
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
	/**
	 * Returns all eight fields in declaration order as one line.
	 */
	@Override
	public String toString() {
		return "StatisticsDayRetlistBeanTradeListBean2 [billdate=" + billdate + ", trade_type=" + trade_type
				+ ", total_count=" + total_count + ", total_fee=" + total_fee + ", total_refund_count="
				+ total_refund_count + ", total_refund_fee=" + total_refund_fee + ", total_pay_fee=" + total_pay_fee
				+ ", total_trade_fee=" + total_trade_fee + "]";
	}
	

}
