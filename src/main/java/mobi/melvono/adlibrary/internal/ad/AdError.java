package mobi.melvono.adlibrary.internal.ad;

public class AdError {

    public String slotid;
    public String adError;
    public String code;

    public AdError() {
    }

    public AdError(String slotId, String error) {
        this.slotid = slotId;
        this.adError = error;
    }

    public AdError(String slotId, String code, String msg) {
        this.slotid = slotId;
        this.code = code;
        this.adError = msg;
    }

    @Override
    public String toString() {
        return "AdError{slot=" + slotid + ", code=" + code + ", error=" + adError + "}";
    }
}
