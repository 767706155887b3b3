/*
 * Carries the gender, race and age estimated for a face, through setters that return this so calls
 * chain. Gender and race start as NONE rather than null, so a reader gets NONE when nothing was
 * set, and age starts at 0.
 */
package com.elridor.struct;

import com.elridor.constant.Gender;
import com.elridor.constant.Race;

import java.io.Serializable;

/**
 * Attributes estimated from a face image.
 */
public class FaceFeature implements Serializable {

    private static final long serialVersionUID = 1L;

    private Gender gender = Gender.NONE;

    private Race race = Race.NONE;

    private int age;

    public Gender getGender() {
        return gender;
    }

    public FaceFeature setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public Race getRace() {
        return race;
    }

    public FaceFeature setRace(Race race) {
        this.race = race;
        return this;
    }

    public int getAge() {
        return age;
    }

    public FaceFeature setAge(int age) {
        this.age = age;
        return this;
    }
}
