/*
 * Holds one audit message with its creation time, plus the paging values of the reply it came
 * from. All five values are strings, so a caller must parse the paging values before doing any
 * arithmetic with them.
 */
package itsm.tata.com.itsm.models;

/**
 * One audit entry of a ticket. Every entry also carries the paging values of its page.
 */
public class AuditLog {
    private String message;

    private String createdTime;

    private String pageNo;

    private String noOfPages;

    /**
     * The total item count, as a string.
     */
    private String totalItemList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(String noOfPages) {
        this.noOfPages = noOfPages;
    }

    public String getTotalItemList() {
        return totalItemList;
    }

    public void setTotalItemList(String totalItemList) {
        this.totalItemList = totalItemList;
    }
}
