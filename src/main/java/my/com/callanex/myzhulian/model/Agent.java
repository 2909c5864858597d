/*
 * Agent is a JSON-backed record for one agent's contact details, opening hours and map position.
 * Gson fills the private fields from a single object through fromJson or from an array through
 * toList, and toJson writes them back. Everything except the two coordinates is kept as the
 * received string.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Agent {
    private String AgentPhone;
    private String AgentFax;
    private String AgentAddress;
    private String AgentDescription;
    /**
     * Held as a string, so no distance arithmetic or sorting by number happens on it here.
     */
    private String AgentDistance;
    private String AgentOperatingHour;
    private String AgentId;
    private String AgentName;
    /**
     * Primitive doubles: a missing coordinate reads as 0.0, which cannot be told apart from a real
     * zero.
     */
    private double AgentLongitude;
    private double AgentLatitude;

    public void setAgentAddress(String agentAddress) {
        this.AgentAddress = agentAddress;
    }
    public void setAgentDescription(String agentDescription) {
        this.AgentDescription = agentDescription;
    }
    public void setAgentDistance(String agentDistance) {this.AgentDistance = agentDistance;}
    public void setAgentFax(String agentFax) {
        this.AgentFax = agentFax;
    }
    public void setAgentId(String agentId) {
        this.AgentId = agentId;
    }
    public void setAgentLatitude(double agentLatitude) {
        this.AgentLatitude = agentLatitude;
    }
    public void setAgentLongitude(double agentLongitude) {
        this.AgentLongitude = agentLongitude;
    }
    public void setAgentName(String agentName) {
        this.AgentName = agentName;
    }
    public void setAgentOperatingHour(String agentOperatingHour) {
        this.AgentOperatingHour = agentOperatingHour;
    }
    public void setAgentPhone(String agentPhone) {
        this.AgentPhone = agentPhone;
    }

    public String getAgentPhone() {
        return AgentPhone;
    }
    public String getAgentFax() {
        return AgentFax;
    }
    public String getAgentAddress() {
        return AgentAddress;
    }
    public String getAgentDescription() {
        return AgentDescription;
    }
    public String getAgentDistance() {
        return AgentDistance;
    }
    public String getAgentOperatingHour() {
        return AgentOperatingHour;
    }
    public double getAgentLatitude() {
        return AgentLatitude;
    }
    public double getAgentLongitude() {
        return AgentLongitude;
    }
    public String getAgentId() {
        return AgentId;
    }
    public String getAgentName() {return AgentName;}

    public static Agent fromJson(String data) {
        return Util.getGson().fromJson(data, Agent.class);
    }
    /**
     * The TypeToken carries the ArrayList<Agent> type past erasure so each element becomes an
     * Agent.
     */
    public static List<Agent> toList(String data) {
        return Util.getGson().fromJson(data, new TypeToken<ArrayList<Agent>>() {} .getType());
    }
    /**
     * Writes every private field, including the coordinates, using the same Gson instance that
     * fromJson reads with.
     */
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
