/*
 * Flattens a person and their first and last sighting records into one row of display strings. The
 * static convert copies identity fields from PersonInfoVo and fills the first-* and last-* fields
 * from each RecordVo that is present, formatting times as yyyy-MM-dd HH:mm:ss. When both records
 * exist and the last is later, it also derives a whole-minute duration and an hours-and-minutes
 * string. Most getters turn null into an empty string, so callers see blanks for whatever convert
 * left unset.
 */
package com.elridor.struct;

import com.elridor.vo.PersonInfoVo;
import com.elridor.vo.RecordVo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class PersonAttendance {
    private String personId;
    private String refId;
    private String name;
    private String sampleImageId;
    /**
     * First-* and last-* fields are filled only from the matching record in convert; when that
     * record is null they stay null.
     */
    private String firstAppearedRecordId;
    private String firstAppearedTime;
    private String firstAppearedCameraId;
    private String firstAppearedCameraName;
    private String firstAppearedCameraLocation;
    private String firstAppearedWithVeil;
    private String lastAppearedRecordId;
    private String lastAppearedTime;
    private String lastAppearedCameraId;
    private String lastAppearedCameraName;
    private String lastAppearedCameraLocation;
    private String lastAppearedWithVeil;


    /**
     * Whole minutes from the first to the last sighting; stays 0 unless both records exist and the
     * last is strictly later.
     */
    private long duration;
    /**
     * Same duration as text, for example " 2h05m"; it stays null, and so reads as empty, whenever
     * duration was not computed.
     */
    private String strDuration;

    /**
     * info must be non-null, since its fields are read right away. first and last may each be
     * null, but any record given must have a non-null appeared time.
     */
    public static PersonAttendance convert(PersonInfoVo info,RecordVo first,RecordVo last) {
        PersonAttendance ret =  new PersonAttendance();

        ret.setPersonId( info.getPersonId() ).setRefId( info.getRefID() ).setName( info.getName() ).setSampleImageId( info.getSampleImageId() );

        // The formatter is made per call and uses the default time zone, with HH giving a 24-hour
        // clock.
        DateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        if (first != null) {
            ret.setFirstAppearedRecordId( first.getId() );
            ret.setFirstAppearedTime( df.format( first.getAppearedTime().getTime() ) );
            ret.setFirstAppearedCameraId( first.getSourceId() );
            ret.setFirstAppearedCameraName( first.getSourceName() );
            ret.setFirstAppearedCameraLocation( first.getSourceLocation() );
            // A null veil flag becomes an empty string; otherwise its toString text is stored.
            ret.setFirstAppearedWithVeil( first.withVeil() == null ? "" : first.withVeil().toString() );

        }

        if (last != null) {
            ret.setLastAppearedRecordId( last.getId() );
            ret.setLastAppearedTime( df.format( last.getAppearedTime().getTime() ) );
            ret.setLastAppearedCameraId( last.getSourceId() );
            ret.setLastAppearedCameraName( last.getSourceName() );
            ret.setLastAppearedCameraLocation( last.getSourceLocation() );
            ret.setLastAppearedWithVeil( last.withVeil() == null ? "" : last.withVeil().toString() );
        }

        // Duration needs both ends; with only one record the duration fields keep their defaults.
        if (first != null && last != null) {
            long f = first.getAppearedTime().getTimeInMillis();
            long l = last.getAppearedTime().getTimeInMillis();
            // Equal or reversed times skip the calculation, leaving duration 0 and strDuration
            // empty to callers.
            if (l > f) {
                // Integer division drops partial minutes: a gap of 119,999 ms gives 1 minute.
                long diffMinutes = (l - f) / (60 * 1000);
                ret.setDuration( diffMinutes );
                // %2d pads hours to two places with a space and %02d pads minutes with a zero. So
                // 125 minutes gives " 2h05m", and 6000 minutes gives "100h00m" because the width
                // is only a minimum.
                ret.setStrDuration( String.format( "%2dh%02dm", diffMinutes / 60, diffMinutes % 60 ) );
            }
        }

        return ret;
    }

    /**
     * Shared by most getters, so callers read an empty string, not null, for unset fields.
     */
    private String convertNullToEmptyString(String input) {
        return input == null ? "" : input;
    }

    public String getPersonId() {
        return convertNullToEmptyString( personId );
    }

    public PersonAttendance setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public String getRefId() {
        return convertNullToEmptyString( refId );
    }

    public PersonAttendance setRefId(String refId) {
        this.refId = refId;
        return this;
    }

    public String getName() {
        return convertNullToEmptyString( name );
    }

    public PersonAttendance setName(String name) {
        this.name = name;
        return this;
    }

    public String getSampleImageId() {
        return convertNullToEmptyString( sampleImageId );
    }

    public PersonAttendance setSampleImageId(String sampleImageId) {
        this.sampleImageId = sampleImageId;
        return this;
    }

    public String getFirstAppearedTime() {
        return convertNullToEmptyString( firstAppearedTime );
    }

    public PersonAttendance setFirstAppearedTime(String firstAppearedTime) {
        this.firstAppearedTime = firstAppearedTime;
        return this;
    }

    public String getLastAppearedTime() {
        return convertNullToEmptyString( lastAppearedTime );
    }

    public PersonAttendance setLastAppearedTime(String lastAppearedTime) {
        this.lastAppearedTime = lastAppearedTime;
        return this;
    }

    /**
     * Unlike most getters this returns the raw field, which is null when convert had no first
     * record.
     */
    public String getFirstAppearedWithVeil() {
        return firstAppearedWithVeil;
    }

    /**
     * This setter and the camera and record-id setters return void, so convert calls them one per
     * statement instead of chaining.
     */
    public void setFirstAppearedWithVeil(String firstAppearedWithVeil) {
        this.firstAppearedWithVeil = firstAppearedWithVeil;
    }

    /**
     * Returns null when convert had no last record.
     */
    public String getLastAppearedWithVeil() {
        return lastAppearedWithVeil;
    }

    public void setLastAppearedWithVeil(String lastAppearedWithVeil) {
        this.lastAppearedWithVeil = lastAppearedWithVeil;
    }

    public long getDuration() {
        return duration;
    }

    public PersonAttendance setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getStrDuration() {
        return convertNullToEmptyString( strDuration );
    }

    public PersonAttendance setStrDuration(String strDuration) {
        this.strDuration = strDuration;
        return this;
    }

    public String getFirstAppearedCameraId() {
        return convertNullToEmptyString( firstAppearedCameraId );
    }

    public void setFirstAppearedCameraId(String firstAppearedCameraId) {
        this.firstAppearedCameraId = firstAppearedCameraId;
    }

    public String getLastAppearedCameraId() {
        return convertNullToEmptyString( lastAppearedCameraId );
    }

    public void setLastAppearedCameraId(String lastAppearedCameraId) {
        this.lastAppearedCameraId = lastAppearedCameraId;
    }

    public String getFirstAppearedCameraName() {
        return convertNullToEmptyString( firstAppearedCameraName );
    }

    public void setFirstAppearedCameraName(String firstAppearedCameraName) {
        this.firstAppearedCameraName = firstAppearedCameraName;
    }

    public String getLastAppearedCameraName() {
        return convertNullToEmptyString( lastAppearedCameraName );
    }

    public void setLastAppearedCameraName(String lastAppearedCameraName) {
        this.lastAppearedCameraName = lastAppearedCameraName;
    }

    public String getFirstAppearedCameraLocation() {
        return convertNullToEmptyString( firstAppearedCameraLocation );
    }

    public void setFirstAppearedCameraLocation(String firstAppearedCameraLocation) {
        this.firstAppearedCameraLocation = firstAppearedCameraLocation;
    }

    public String getLastAppearedCameraLocation() {
        return convertNullToEmptyString( lastAppearedCameraLocation );
    }

    public void setLastAppearedCameraLocation(String lastAppearedCameraLocation) {
        this.lastAppearedCameraLocation = lastAppearedCameraLocation;
    }

    public String getFirstAppearedRecordId() {
        return convertNullToEmptyString(firstAppearedRecordId);
    }

    public void setFirstAppearedRecordId(String firstAppearedRecordId) {
        this.firstAppearedRecordId = firstAppearedRecordId;
    }

    public String getLastAppearedRecordId() {
        return convertNullToEmptyString(lastAppearedRecordId);
    }

    public void setLastAppearedRecordId(String lastAppearedRecordId) {
        this.lastAppearedRecordId = lastAppearedRecordId;
    }

    /**
     * Prints the raw fields, so unset values show as null rather than empty; the two veil fields
     * are not included.
     */
    @Override
    public String toString() {
        return "PersonAttendance{" +
                "personId='" + personId + '\'' +
                ", refId='" + refId + '\'' +
                ", name='" + name + '\'' +
                ", sampleImageId='" + sampleImageId + '\'' +
                ", firstAppearedRecordId='" + firstAppearedRecordId + '\'' +
                ", firstAppearedTime='" + firstAppearedTime + '\'' +
                ", firstAppearedCameraId='" + firstAppearedCameraId + '\'' +
                ", firstAppearedCameraName='" + firstAppearedCameraName + '\'' +
                ", firstAppearedCameraLocation='" + firstAppearedCameraLocation + '\'' +
                ", lastAppearedRecordId='" + lastAppearedRecordId + '\'' +
                ", lastAppearedTime='" + lastAppearedTime + '\'' +
                ", lastAppearedCameraId='" + lastAppearedCameraId + '\'' +
                ", lastAppearedCameraName='" + lastAppearedCameraName + '\'' +
                ", lastAppearedCameraLocation='" + lastAppearedCameraLocation + '\'' +
                ", duration=" + duration +
                ", strDuration='" + strDuration + '\'' +
                '}';
    }
}
