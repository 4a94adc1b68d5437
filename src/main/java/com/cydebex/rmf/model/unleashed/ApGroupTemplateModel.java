/*
 * Mutable holder for an AP group template: a name, a description, a raw response string, a list of
 * RadioModel entries and two string lists, one of selected APs and one of selected WLANs. Setters
 * keep the passed list references, so later edits to the caller's lists show up here.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

public class ApGroupTemplateModel
{
    private String rawTempleteResponse;
    private String apGroupname;
    private String apGroupDesc;
    private ArrayList<RadioModel> redioList;
    private ArrayList<String> apselectedList;
    private ArrayList<String> wlanselectedList;

    public String getApGroupname()
    {
        return apGroupname;
    }

    public void setApGroupname(String apGroupname)
    {
        this.apGroupname = apGroupname;
    }

    public String getApGroupDesc()
    {
        return apGroupDesc;
    }

    public void setApGroupDesc(String apGroupDesc)
    {
        this.apGroupDesc = apGroupDesc;
    }

    public ArrayList<RadioModel> getRedioList()
    {
        return redioList;
    }

    /**
     * The selected-AP list is read and written through getApselectedmodel and setApselectedmodel
     * rather than accessors named after the field.
     */
    public ArrayList<String> getApselectedmodel()
    {
        return apselectedList;
    }

    public void setApselectedmodel(ArrayList<String> apselectedList)
    {
        this.apselectedList = apselectedList;
    }

    /**
     * The WLAN list is read with getwlanmodel but written with setApwlanmodel; callers must use
     * these exact names.
     */
    public ArrayList<String> getwlanmodel()
    {
        return wlanselectedList;
    }

    public void setApwlanmodel(ArrayList<String> wlanselectedList)
    {
        this.wlanselectedList = wlanselectedList;
    }

    public void setRedioList(ArrayList<RadioModel> redioList)
    {
        this.redioList = redioList;
    }

    public String getRawTempleteResponse()
    {
        return rawTempleteResponse;
    }

    public void setRawTempleteResponse(String rawTempleteResponse)
    {
        this.rawTempleteResponse = rawTempleteResponse;
    }

}
