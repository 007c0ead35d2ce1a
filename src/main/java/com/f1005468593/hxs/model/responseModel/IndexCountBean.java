/*
 * Groups four int counts with plain accessors and no logic; nothing here relates or sums normal,
 * statistics, dev_odd and net_odd, so any total is computed by callers, and an unset count reads
 * 0.
 */
package com.f1005468593.hxs.model.responseModel;

public class IndexCountBean {

    private int normal;
    private int statistics;
    private int dev_odd;
    private int net_odd;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getStatistics() {
        return statistics;
    }

    public void setStatistics(int statistics) {
        this.statistics = statistics;
    }

    public int getDev_odd() {
        return dev_odd;
    }

    public void setDev_odd(int dev_odd) {
        this.dev_odd = dev_odd;
    }

    public int getNet_odd() {
        return net_odd;
    }

    public void setNet_odd(int net_odd) {
        this.net_odd = net_odd;
    }
}
