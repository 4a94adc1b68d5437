/*
 * Stores each attribute as text with no parsing, so dates stay strings and any check on status
 * must compare text and treat null as never set.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * Attributes of the controller's &lt;support&gt; element; status "1" means a valid support licence.
 */
public class SupportLicense {

    private String zdSerialNumber;
    private String servicePurchansed;
    private String dateStart;
    private String apSupport;
    private String deletable;
    private String detail;
    private String status;
    private String dateEnd;

    /**
     * Of the eight fields only status and dateEnd have getters; the other six can be set but not
     * read back through this class.
     */
    public void setZdSerialNumber(String zdSerialNumber) {
        this.zdSerialNumber = zdSerialNumber;
    }

    public void setServicePurchansed(String servicePurchansed) {
        this.servicePurchansed = servicePurchansed;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setApSupport(String apSupport) {
        this.apSupport = apSupport;
    }

    public void setDeletable(String deletable) {
        this.deletable = deletable;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
}
