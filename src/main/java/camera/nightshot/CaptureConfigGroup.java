/*
 * Models capture settings grouped by ISO. A group holds items, each item carries an ISO and a list
 * of CaptureParams, and each CaptureParams holds one set of frame and tuning levels. Setters take
 * strings and convert them immediately, so bad text fails at set time while getters always return
 * typed values.
 */
package camera.nightshot;

import java.util.List;

public class CaptureConfigGroup {
    /**
     * Null until setItems is called. getItems returns that same list reference.
     */
    private List<CaptureConfigItem> items = null;

    public void setItems(List<CaptureConfigItem> items) {
        this.items = items;
    }

    public List<CaptureConfigItem> getItems() {
        return items;
    }

    /**
     * Starts with ISO 100, 3 frames, fast mode on and all levels zero. Any setter never called
     * leaves its field at that default.
     */
    public static class CaptureParams {
        private int iso = 100;
        private int frameNum = 3;
        private boolean fastMode = true;
        private int nrLevel = 0;
        private int lnrLevel = 0;
        private int tmoLevel = 0;
        private float ceLevel = 0.0f;
        private float spLevel = 0.0f;

        /**
         * Boolean.parseBoolean gives true only for "true" in any letter case. Every other string,
         * including null, turns fast mode off.
         */
        public void setFastMode(String fastMode) {
            this.fastMode = Boolean.parseBoolean(fastMode);
        }

        public boolean isFastMode() {
            return fastMode;
        }

        public void setLnrLevel(String lnrLevel) {
            // Integer.parseInt throws NumberFormatException for null or non-integer text such as
            // "4.0". The field then keeps its previous value. The other int setters behave the
            // same way.
            this.lnrLevel = Integer.parseInt(lnrLevel);
        }

        /**
         * Float.parseFloat accepts text such as "0.5" or "1e-2". It throws NullPointerException
         * for null and NumberFormatException for other bad text, leaving the field unchanged.
         * setSpLevel behaves the same way.
         */
        public void setCeLevel(String ceLevel) {
            this.ceLevel = Float.parseFloat(ceLevel);
        }

        public int getTmoLevel() {
            return tmoLevel;
        }

        public int getLnrLevel() {
            return lnrLevel;
        }

        public void setNrLevel(String nrLevel) {
            this.nrLevel = Integer.parseInt(nrLevel);
        }

        public int getFrameNum() {
            return frameNum;
        }

        public void setIso(String iso) {
            this.iso = Integer.parseInt(iso);
        }

        public float getCeLevel() {
            return ceLevel;
        }

        public void setFrameNum(String frameNum) {
            this.frameNum = Integer.parseInt(frameNum);
        }

        public float getSpLevel() {
            return spLevel;
        }

        public int getIso() {
            return iso;
        }

        public void setTmoLevel(String tmoLevel) {
            this.tmoLevel = Integer.parseInt(tmoLevel);
        }

        public int getNrLevel() {
            return nrLevel;
        }

        public void setSpLevel(String spLevel) {
            this.spLevel = Float.parseFloat(spLevel);
        }

        @Override
        public String toString() {
            return "IsoBean{" +
                    "iso='" + iso + '\'' +
                    ", frameNum='" + frameNum + '\'' +
                    ", fastMode='" + fastMode + '\'' +
                    ", nrLevel='" + nrLevel + '\'' +
                    ", lnrLevel='" + lnrLevel + '\'' +
                    ", tmoLevel='" + tmoLevel + '\'' +
                    ", ceLevel='" + ceLevel + '\'' +
                    ", spLevel='" + spLevel + '\'' +
                    '}';
        }
    }

    /**
     * Unlike CaptureParams, the ISO here has no initializer and reads 0 until setIso runs. params
     * stays null until set.
     */
    public static class CaptureConfigItem {
        private List<CaptureParams> params = null;
        private int iso;

        public List<CaptureParams> getParams() {
            return params;
        }

        /**
         * Parses with Integer.parseInt, so non-integer text throws and the previous ISO is kept.
         */
        public void setIso(String iso) {
            this.iso = Integer.parseInt(iso);
        }

        public int getIso() {
            return iso;
        }

        public void setParams(List<CaptureParams> params) {
            this.params = params;
        }
    }
}
