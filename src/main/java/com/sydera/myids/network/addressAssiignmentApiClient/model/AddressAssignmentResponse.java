/*
 * Bean for the address assignment answer. Status and message tell how the request went, and
 * stunAddress and adkAddress carry the assigned servers. Every field has a getter and setter and
 * starts null.
 */
package com.sydera.myids.network.addressAssiignmentApiClient.model;

/**
 * Servers the device is to use.
 */
public class AddressAssignmentResponse {
    private String status;
    private String message;
    /**
     * Both addresses are kept as plain strings, and nothing here checks their form.
     */
    private String stunAddress;
    private String adkAddress;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStunAddress() {
        return stunAddress;
    }

    public void setStunAddress(String stunAddress) {
        this.stunAddress = stunAddress;
    }

    public String getAdkAddress() {
        return adkAddress;
    }

    public void setAdkAddress(String adkAddress) {
        this.adkAddress = adkAddress;
    }

}
