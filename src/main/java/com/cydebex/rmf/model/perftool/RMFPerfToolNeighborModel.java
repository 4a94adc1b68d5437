/*
 * Plain mutable holder for one neighbor entry: a base MAC plus, for each of the 2g and 5g bands, a
 * channel, an average RSSI and a station count. Every value is kept as an unparsed String, so
 * callers convert numbers themselves, and each getter returns null until its setter has run.
 */
package com.cydebex.rmf.model.perftool;

/**
 * This is RMFPerfToolNeighborModel it holds the RMFPerfToolNeighborModel attributes
 */

public class RMFPerfToolNeighborModel
{
    private String basemac;
    /**
     * The three 2g fields and the three 5g fields form parallel sets, with matching getter and
     * setter names that differ only in the band suffix.
     */
    private String channel2g;
    private String avgrssi2g;
    private String stacount2g;
    private String channel5g;
    private String avgrssi5g;
    private String stacount5g;

    public String getBasemac()
    {
        return basemac;
    }

    public void setBasemac(String basemac)
    {
        this.basemac = basemac;
    }

    public String getChannel2g()
    {
        return channel2g;
    }

    public void setChannel2g(String channel2g)
    {
        this.channel2g = channel2g;
    }

    public String getAvgrssi2g()
    {
        return avgrssi2g;
    }

    public void setAvgrssi2g(String avgrssi2g)
    {
        this.avgrssi2g = avgrssi2g;
    }

    public String getStacount2g()
    {
        return stacount2g;
    }

    public void setStacount2g(String stacount2g)
    {
        this.stacount2g = stacount2g;
    }

    public String getChannel5g()
    {
        return channel5g;
    }

    public void setChannel5g(String channel5g)
    {
        this.channel5g = channel5g;
    }

    public String getAvgrssi5g()
    {
        return avgrssi5g;
    }

    public void setAvgrssi5g(String avgrssi5g)
    {
        this.avgrssi5g = avgrssi5g;
    }

    public String getStacount5g()
    {
        return stacount5g;
    }

    public void setStacount5g(String stacount5g)
    {
        this.stacount5g = stacount5g;
    }
}
