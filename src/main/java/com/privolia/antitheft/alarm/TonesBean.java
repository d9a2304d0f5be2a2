/*
 * Holds one alarm tone: the name shown in its row, and ringtonePath, the raw resource name that
 * TonesAdapter turns into a resource id. The fields are public and also have getters and setters.
 */
package com.privolia.antitheft.alarm;

public class TonesBean {

    public TonesBean(String ringtoneName, String ringtonePath){
        this.ringtoneName=ringtoneName;
        this.ringtonePath=ringtonePath;
    }
    public String ringtoneName;
    public String ringtonePath;

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public String getRingtonePath() {
        return ringtonePath;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }
}
