/*
 * One page of a paginated result: current page, page count, page size, total record count, whether
 * the total was queried, and this page's records.
 */
package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

@Data
public class GlobalPageData<T> {
    /**
     * 当前页
     */
    private int current;

    /**
     * 总页数
     */
    private int pages;

    /**
     * 是否查询总记录
     */
    private boolean searchCount;

    /**
     * 每页记录数
     */
    private int size;

    /**
     * 总记录数
     */
    private int total;

    /**
     * 分页数据
     */
    private List<T> records;
}
