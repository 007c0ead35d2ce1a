/*
 * Holds a count and a queryset list of QuerysetBean, where each entry is an int id with master and
 * servant strings. count is stored apart from queryset, and nothing here keeps it equal to the
 * list's size.
 */
package com.f1005468593.hxs.model;

import java.util.List;

public class MineDeviceBean {

    private int count;
    private List<QuerysetBean> queryset;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<QuerysetBean> getQueryset() {
        return queryset;
    }

    public void setQueryset(List<QuerysetBean> queryset) {
        this.queryset = queryset;
    }

    /**
     * A static nested class, so its instances need no outer MineDeviceBean.
     */
    public static class QuerysetBean {
        /**
         * Reads 0 when never set.
         */
        private int id;
        private String master;
        private String servant;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getServant() {
            return servant;
        }

        public void setServant(String servant) {
            this.servant = servant;
        }
    }
}
