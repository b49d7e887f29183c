/*
 * Attendance request holding a rider id, an attendance status and geo points, all as public
 * strings with accessors.
 */
package io.talrevan.swyft.interface_retrofit;

public class MarkAttendanceRequest {

    public String riderId;
    /**
     * geoPoints is one string rather than a structured object, so callers must format the
     * coordinates into it themselves.
     */
    public String geoPoints;
    public String attendanceStatus;

    /**
     * The two-argument form fixes the status to "PRESENT". Use the three-argument form for any
     * other status.
     */
    public MarkAttendanceRequest(String riderId, String geoPoints) {
        this.attendanceStatus = "PRESENT";
        this.riderId = riderId;
        this.geoPoints = geoPoints;
    }

    public MarkAttendanceRequest(String riderId, String attendanceStatus, String geoPoints) {
        this.riderId = riderId;
        this.attendanceStatus = attendanceStatus;
        this.geoPoints = geoPoints;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getGeoPoints() {
        return geoPoints;
    }

    public void setGeoPoints(String geoPoints) {
        this.geoPoints = geoPoints;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }
}
