/*
 * Holds one notification's title, content, ticket id, activity code and priority, plus seen and
 * deleted flags and three paging values. Everything except the timestamp and the two flags is a
 * plain string with no checks.
 */
package itsm.tata.com.itsm.models;

/**
 * One push notification. Every item also carries the paging values of its page.
 */
public class Notification {
    private String id;

    private String title;

    private String content;

    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null; this class does not fix
     * its unit.
     */
    private long timeStamp;

    /**
     * A primitive flag that stays false until setSeen(true) runs; getSeen is its only reader.
     */
    private boolean seen;

    /**
     * Has a setter but no getter, so the deleted state can be stored but not read back through
     * this class.
     */
    private boolean deleted;

    private String activityCode;

    private String ticketId;

    private String priority;

    /**
     * pageNo, noOfPages and totalItemList repeat the same page values on every item, so a list
     * screen can read them from any single entry, for example the first. They are strings and must
     * be parsed before they are compared as numbers.
     */
    private String pageNo;

    private String noOfPages;

    private String totalItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean getSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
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
