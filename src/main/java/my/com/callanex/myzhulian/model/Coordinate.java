/*
 * Coordinate is a JSON-backed latitude and longitude pair used inside Agenda. Both values are
 * primitive doubles, so missing keys read as 0.0.
 */
package my.com.callanex.myzhulian.model;

import com.norrolor.util.Util;

public class Coordinate {
    private double Latitude;
    private double Longitude;

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public static Coordinate fromJson(String data) {
        return Util.getGson().fromJson(data, Coordinate.class);
    }
    public String toJson() {
        return Util.getGson().toJson(this);
    }
}
