/*
 * Agenda holds one event record as read from or written to JSON, with Gson filling the private
 * fields directly and callers reading them through the getters. fromJson parses a single object,
 * toList parses a JSON array, and toJson writes the current field values back out. The nested
 * Status enum pairs a display label with a numeric code, while the event's own status stays a
 * plain int in EventStatus. Dates and links are kept as the strings received, and nothing in the
 * class checks or converts them.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Agenda {
    private String EventId;
    private String CallanexEventId;
    private String Title;
    /**
     * The start, end, create and closing dates are kept as received; nothing here parses them, so
     * sorting or comparing them as dates falls to callers.
     */
    private String StartDate;
    private String EndDate;
    private String Location;
    private String EventLink;
    private String CreateDate;
    /**
     * A primitive field, so an absent key leaves it false; the getter for it is named
     * isIsUserEligible.
     */
    private boolean IsUserEligible;
    /**
     * Holds the raw code, not a Status; compare it with Status.value(), e.g. 2 matches FULL, and 0
     * is left when the key is absent.
     */
    private int EventStatus;
    /**
     * Filled from a nested JSON object; it stays null when that object is absent, so check
     * getCoordinate() before reading latitude or longitude.
     */
    private Coordinate Coordinate;
    private int Region;
    private int Country;
    private int AttachmentType;
    private String EventDetailsUrl;
    private String CoverImage;
    private String EventChoice;
    private String EventSpeaker;
    private String ClosingDate;
    private int EventType;
    /**
     * Each constant carries a label for display and an int code matching the EventStatus values.
     */
    public enum Status {
        OPEN("Open",1),
        FULL("Full",2),
        CLOSE("CLOSE",3);

        private final String label;
        private final int status;
        Status(String label,int status) {
            this.label = label;
            this.status = status;
        }
        /**
         * Returns the numeric code, e.g. OPEN gives 1 and CLOSE gives 3; use this, not ordinal(),
         * since the two differ by one.
         */
        public final int value() {
            return status;
        }
        @Override
        public final String toString() {
            return label;
        }
    }
    public void setAttachmentType(int attachmentType) {
        this.AttachmentType = attachmentType;
    }
    public void setClosingDate(String closingDate) {
        this.ClosingDate = closingDate;
    }
    public void setCoordinate(Coordinate coordinate) {
        this.Coordinate = coordinate;
    }
    public void setCountry(int country) {
        this.Country = country;
    }
    public void setCoverImage(String coverImage) {
        this.CoverImage = coverImage;
    }
    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }
    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }
    public void setEventChoice(String eventChoice) {
        this.EventChoice = eventChoice;
    }
    public void setEventDetailsUrl(String eventDetailsUrl) {this.EventDetailsUrl = eventDetailsUrl;}
    public void setEventId(String eventId) {
        this.EventId = eventId;
    }
    public void setEventLink(String eventLink) {
        this.EventLink = eventLink;
    }
    public void setEventSpeaker(String eventSpeaker) {
        this.EventSpeaker = eventSpeaker;
    }
    public void setEventStatus(int eventStatus) {
        this.EventStatus = eventStatus;
    }
    public void setEventType(int eventType) {
        this.EventType = eventType;
    }
    public void setIsUserEligible(boolean isUserEligible) {
        this.IsUserEligible = isUserEligible;
    }
    public void setLocation(String location) {
        this.Location = location;
    }
    public void setRegion(int region) {
        this.Region = region;
    }
    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }
    public void setTitle(String title) {
        this.Title = title;
    }
    public void setCallanexEventId(String callanexEventId) {
        this.CallanexEventId = callanexEventId;
    }

    public String getEventId() {
        return EventId;
    }
    public String getCallanexEventId() {return CallanexEventId;}
    public String getTitle() {
        return Title;
    }
    public String getStartDate() {
        return StartDate;
    }
    public String getEndDate() {return EndDate;}
    public String getLocation() {
        return Location;
    }
    public String getEventLink() {
        return EventLink;
    }
    public String getCreateDate() {
        return CreateDate;
    }
    public boolean isIsUserEligible() {
        return IsUserEligible;
    }
    public int getEventStatus() {
        return EventStatus;
    }
    public Coordinate getCoordinate() {return Coordinate;}
    public int getRegion() {
        return Region;
    }
    public int getCountry() {
        return Country;
    }
    public int getAttachmentType() {
        return AttachmentType;
    }
    public String getEventDetailsUrl() {
        return EventDetailsUrl;
    }
    public String getCoverImage() {
        return CoverImage;
    }
    public String getEventChoice() {return EventChoice;}
    public String getEventSpeaker() {return EventSpeaker;}
    public String getClosingDate() {
        return ClosingDate;
    }
    public int getEventType() {return EventType;}

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
     */
    public static Agenda fromJson(String data) {
        return Util.getGson().fromJson(data, Agenda.class);
    }
    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Agenda> element type that erasure would
     * drop, so Gson builds Agenda objects instead of generic maps.
     */
    public static List<Agenda> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<Agenda>>() {} .getType());
    }
    /**
     * Serializes the private fields as they stand, so values set through the setters appear in the
     * output.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
