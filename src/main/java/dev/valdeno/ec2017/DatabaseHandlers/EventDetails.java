/*
 * Carries one stored event from DbHelper.readEvents to the description screen, keeping the strings
 * exactly as read from the cursor. The category column is not kept, and the constructor takes the
 * remaining columns in table order.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

/**
 * One row of ECevents.
 */
public class EventDetails {
    /**
     * For rows written by DbHelper.updateEvents, this equals eventName, because that method stores
     * the name as the id.
     */
    String eventId;
    String eventName;
    String description;
    String rules;
    String venue;
    String fee;
    String startTime;
    String endTime;
    String type;

    public EventDetails(String eventId, String eventName, String description, String rules, String venue, String fee, String startTime, String endTime, String type) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.description = description;
        this.rules = rules;
        this.venue = venue;
        this.fee = fee;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDescription() {
        return description;
    }

    public String getRules() {
        return rules;
    }

    public String getVenue() {
        return venue;
    }

    public String getFee() {
        return fee;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }
}
