/*
 * App configuration response holding the csj_id and ylh_id strings, bizhi, the rule text, kp and
 * box_num. It also holds ad_config with three slots, ad1, ad3 and ad6. Each slot pairs a sort1
 * with a sort2. Sort1 and Sort2 have the same shape, an int type with a string value, and AD1, AD3
 * and AD6 are also structurally identical.
 */
package neso.appstore.net.response;

public class ResponseAppConfig {
    public String csj_id;
    public int bizhi;
    public String ylh_id;
    public String rule;
    public int kp;
    public int box_num;
    public AdConfig ad_config;

    public class Sort1 {
        public int type;
        public String value;
    }

    public class Sort2 {
        public int type;
        public String value;
    }

    public class AD1 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD3 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AD6 {
        public Sort1 sort1;
        public Sort2 sort2;
    }

    public class AdConfig {
        public AD1 ad1;
        public AD3 ad3;
        public AD6 ad6;
    }
}
