package com.rendadex.agent.net;

import java.io.Serializable;

/**
 * Paged result wrapper; records is usually a list type.
 */
public class ListBean<T> implements Serializable {
    //  total: '查询总数', int
    public int total;
//  pages: '总页数', int
    public int pages = 0;
//  current: '当前页码', int
    public int current;
//  size: '页大小', int
    public int size;
//  records: '返回数据个体bean',

    public T records;

}
