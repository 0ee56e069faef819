/*
 * Holds one delivery's status text and the driver's name and phone number, plus an id and a
 * service name, all set once by the constructor. The class has no setters, so a changed status
 * means building a new DeliveryStatus.
 */
package com.seltatix.NomNomCoreSDK.Models;

//  Where a delivery order is and who brings it
public class DeliveryStatus {
    private long id;
    private String status;
    private String driverName;
    private String driverPhoneNumber;
    private String deliveryService;

    public DeliveryStatus(long id, String status, String driverName, String driverPhoneNumber, String deliveryService) {
        this.id = id;
        this.status = status;
        this.driverName = driverName;
        this.driverPhoneNumber = driverPhoneNumber;
        this.deliveryService = deliveryService;
    }

    public String getStatus() {
        return status;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }
}
