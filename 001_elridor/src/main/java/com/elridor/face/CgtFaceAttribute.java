/*
 * Serializable holder pairing three face attributes, gender, race and age, each an int value with
 * a float confidence, plus an int reserve array.
 */
package com.elridor.face;

import java.io.Serializable;

public class CgtFaceAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ints read 0 and confidences 0.0f until set, so an unset attribute looks the same as a zero
     * result.
     */
    private int gender;
    private float genderConf;
    /**
     * race is a plain int, separate from the Race enum; no conversion happens here.
     */
    private int race;
    private float raceConf;
    private int age;
    private float ageConf;
    /**
     * Null until set, and left out of toString, unlike every other field.
     */
    private int[] reserve;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public float getGenderConf() {
        return genderConf;
    }

    public void setGenderConf(float genderConf) {
        this.genderConf = genderConf;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public float getRaceConf() {
        return raceConf;
    }

    public void setRaceConf(float raceConf) {
        this.raceConf = raceConf;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getAgeConf() {
        return ageConf;
    }

    public void setAgeConf(float ageConf) {
        this.ageConf = ageConf;
    }

    public int[] getReserve() {
        return reserve;
    }

    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        return "CgtFaceAttribute [gender=" + gender + ", genderConf=" + genderConf + ", race=" + race + ", raceConf=" + raceConf + ", age=" + age
                + ", ageConf=" + ageConf + "]";
    }

}
