/*
 * Serializable paging state for a list view, with every value kept as a string. setPage takes the
 * requested page as text and a total record count, clamps the page into range, and fills in the
 * page count, the previous and next flags ("yes" or "no") and the first and last record numbers
 * shown. The three-argument form uses a given page size instead of TURN_PAGE.
 */
package com.renmenia.util;

import java.io.Serializable;

public class Page implements Serializable{
	private static final long serialVersionUID = 8423782308890337504L;
	
	/**
	 * Page size used by the two-argument setPage.
	 */
	public static final int TURN_PAGE = 10;//一页显示记录数
	
	private String currentPage; // 当前页
	private String allPage; // 总共页数
	
	private String show_pre_flag; // 是否显示上一页
	private String show_next_flag; // 是否显示下一页
	
	private String allNum; // 总共个数
	private String currentNumStart; // 当前页起始数 
	private String currentNumEnd; // 当前页截止数 
	
	public String getAllNum() {
		return allNum;
	}
	public void setAllNum(String allNum) {
		this.allNum = allNum;
	}
	public String getAllPage() {
		return allPage;
	}
	public void setAllPage(String allPage) {
		this.allPage = allPage;
	}
	public String getCurrentNumEnd() {
		return currentNumEnd;
	}
	public void setCurrentNumEnd(String currentNumEnd) {
		this.currentNumEnd = currentNumEnd;
	}
	public String getCurrentNumStart() {
		return currentNumStart;
	}
	public void setCurrentNumStart(String currentNumStart) {
		this.currentNumStart = currentNumStart;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getShow_next_flag() {
		return show_next_flag;
	}
	public void setShow_next_flag(String show_next_flag) {
		this.show_next_flag = show_next_flag;
	}
	public String getShow_pre_flag() {
		return show_pre_flag;
	}
	public void setShow_pre_flag(String show_pre_flag) {
		this.show_pre_flag = show_pre_flag;
	}
	
	public void setCurrPage(String currentPage, int allCount){
	}
	
	/**
	 * 设置下页参数
	 * @param currentPage
	 * @param allCount
	 */
	public void setPage(String currentPage, int allCount){
		// Rounds up: 25 records at 10 per page give 2 with remainder 5, so 3 pages; 0 records give
		// 0 pages.
		int allPage = allCount % Page.TURN_PAGE == 0 ? allCount / Page.TURN_PAGE : allCount / Page.TURN_PAGE + 1;
		this.setAllPage(allPage + "");
		// Empty, null or the text "null" mean page 1; any other non-numeric text makes parseInt
		// throw NumberFormatException.
		if (null == currentPage || "".equalsIgnoreCase(currentPage) || "null".equals(currentPage)) currentPage = "1";
		// Order matters: clamping high first and then low means that with 0 records the page
		// becomes 0 and then 1, so an empty list shows page 1 of 0 with both flags "no".
		if (Integer.parseInt(currentPage) > allPage) currentPage = allPage + "";
		if (Integer.parseInt(currentPage) <= 0) currentPage = "1";
		// pre
		int intCurrentPage = Integer.parseInt(currentPage);
		if (intCurrentPage > 1) {
			this.setShow_pre_flag("yes");
		} else {
			this.setShow_pre_flag("no");
		}
		// next
		if (intCurrentPage < allPage) {
			this.setShow_next_flag("yes");
		} else {
			this.setShow_next_flag("no");
		}
		this.setAllNum(allCount + "");
		this.setCurrentPage(currentPage);
		// With 25 records on page 3, start is (3-1)*10+1 = 21 and end is min(30, 25) = 25; with 0
		// records, start and end are both 0.
		this.setCurrentNumStart((allCount > 0) ? (intCurrentPage - 1) * Page.TURN_PAGE + 1 + "" : "0");
		this.setCurrentNumEnd((intCurrentPage * Page.TURN_PAGE) < allCount ? (intCurrentPage * Page.TURN_PAGE) + "" : allCount + "");
	}
	
	/**
	 * 自定义设置下页参数
	 * @param currentPage
	 * @param allCount
	 * @param pageRecordNum
	 */
	public void setPage(String currentPage, int allCount, int pageRecordNum){
		// pageRecordNum must be non-zero, or the modulo throws ArithmeticException.
		int allPage = (allCount % pageRecordNum == 0) ? allCount / pageRecordNum : allCount / pageRecordNum + 1;
		this.setAllPage(allPage + "");
		if (null == currentPage || "".equalsIgnoreCase(currentPage) || "null".equals(currentPage)) currentPage = "1";
		if (Integer.parseInt(currentPage) > allPage) currentPage = allPage + "";
		if (Integer.parseInt(currentPage) <= 0) currentPage = "1";
		// pre
		int intCurrentPage = Integer.parseInt(currentPage);
		if (intCurrentPage > 1) {
			this.setShow_pre_flag("yes");
		} else {
			this.setShow_pre_flag("no");
		}
		// next
		if (intCurrentPage < allPage) {
			this.setShow_next_flag("yes");
		} else {
			this.setShow_next_flag("no");
		}
		this.setAllNum(allCount + "");
		this.setCurrentPage(currentPage);
		this.setCurrentNumStart((allCount > 0) ? (intCurrentPage - 1) * pageRecordNum + 1 + "" : "0");
		this.setCurrentNumEnd((intCurrentPage * pageRecordNum) < allCount ? (intCurrentPage * pageRecordNum) + "" : allCount + "");
	}
}
