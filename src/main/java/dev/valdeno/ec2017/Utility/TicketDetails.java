/*
 * Holds one ticket's QR code, event name, payment and arrival status, start and end times, and
 * fee, all as strings. The constructor sets them once, and the getters read them back.
 */
package dev.valdeno.ec2017.Utility;

public class TicketDetails {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String qrCode;
    String eventName;
    /**
     * Paid, arrived and fee are kept as text, so any parsing is left to the reader.
     */
    String paid;
    String startTime;
    String endTime;
    String arrived;
    String fee;

    public TicketDetails(String qrCode, String eventName, String paid, String startTime, String endTime, String arrived, String fee) {
        this.qrCode = qrCode;
        this.eventName = eventName;
        this.paid = paid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.arrived = arrived;
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public String getArrived() {
        return arrived;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPaid() {
        return paid;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
