/*
 * Holds a list of per-ISO tuning entries. Each entry keeps all its values as raw strings behind
 * plain getters and setters, with no parsing or validation, so any numeric conversion is left to
 * whoever reads them.
 */
package camera.nightshot;

import java.util.List;

public class IsoBeanList {

    /**
     * Stays null until setBeans is called. getBeans hands back the stored list reference itself,
     * so changes a caller makes to that list are visible through this object.
     */
    private List<IsoBean> beans = null;

    public void setBeans(List<IsoBean> beans) {
        this.beans = beans;
    }

    public List<IsoBean> getBeans() {
        return beans;
    }

    /**
     * All six fields start as null and stay null until their setter runs. A getter on an unset
     * field returns null rather than an empty string.
     */
    public static class IsoBean {
        private String value;
        private String evTable;
        private String lowLightPercent;
        private String lowLightMeanY;
        private String highLightPercent;
        private String highLightMeanY;

        public void setHighLightMeanY(String highLightMeanY) {
            this.highLightMeanY = highLightMeanY;
        }

        public String getHighLightMeanY() {
            return highLightMeanY;
        }

        public void setHighLightPercent(String highLightPercent) {
            this.highLightPercent = highLightPercent;
        }

        public String getLowLightPercent() {
            return lowLightPercent;
        }

        public String getHighLightPercent() {
            return highLightPercent;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getEvTable() {
            return evTable;
        }

        public void setLowLightPercent(String lowLightPercent) {
            this.lowLightPercent = lowLightPercent;
        }

        public void setEvTable(String evTable) {
            this.evTable = evTable;
        }

        public void setLowLightMeanY(String lowLightMeanY) {
            this.lowLightMeanY = lowLightMeanY;
        }

        public String getLowLightMeanY() {
            return lowLightMeanY;
        }

        public String getValue() {
            return value;
        }

        /**
         * Null fields print as the text "null". Some labels differ from the field names, such as
         * ev_table for evTable.
         */
        @Override
        public String toString() {
            return "IsoBean{" +
                    ", value='" + value + '\'' +
                    ", ev_table='" + evTable + '\'' +
                    ", lowlightPercent='" + lowLightPercent + '\'' +
                    ", lowLightMeanY='" + lowLightMeanY + '\'' +
                    ", hightlightPercent='" + highLightPercent + '\'' +
                    ", highLightMeanY='" + highLightMeanY + '\'' +
                    '}';
        }
    }
}
