package com.privolia.antitheft.alarm;

/**
 * One tone row: a display name and the raw resource name that TonesAdapter turns into an id.
 */
public class TonesBean {

    public TonesBean(String ringtoneNmae, String ringtonePath){
        this.ringtoneNmae=ringtoneNmae;
        this.ringtonePath=ringtonePath;
    }
    public String ringtoneNmae;
    public String ringtonePath;

    public String getRingtoneNmae() {
        return ringtoneNmae;
    }

    public void setRingtoneNmae(String ringtoneNmae) {
        this.ringtoneNmae = ringtoneNmae;
    }

    public String getRingtonePath() {
        return ringtonePath;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }
}
