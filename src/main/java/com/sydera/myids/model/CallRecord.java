package com.sydera.myids.model;

/**
 * A call about to be placed or announced: the number called, the number it is called from
 * (identity or relationship number), the converted and voicemail forms, how it goes out and what
 * is shown.
 */
public class CallRecord {
    public static final int KIND_VOICE = 0;

    private String number;
    private String identityNumber;
    private String convertedNumber;
    private String voicemailNumber;
    private String via;
    private int kind = KIND_VOICE;
    private String displayNumber;

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getIdentityNumber() { return identityNumber; }
    public void setIdentityNumber(String identityNumber) { this.identityNumber = identityNumber; }
    public String getConvertedNumber() { return convertedNumber; }
    public void setConvertedNumber(String convertedNumber) { this.convertedNumber = convertedNumber; }
    public String getVoicemailNumber() { return voicemailNumber; }
    public void setVoicemailNumber(String voicemailNumber) { this.voicemailNumber = voicemailNumber; }
    public String getVia() { return via; }
    public void setVia(String via) { this.via = via; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public int defaultKind() { return KIND_VOICE; }
    public String getDisplayNumber() { return displayNumber; }
    public void setDisplayNumber(String displayNumber) { this.displayNumber = displayNumber; }
}
